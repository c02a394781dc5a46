package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.velrilix.android.signin.ui.theme.AppDimensions

/**
 * Row shown at the end of the message list while an older page is loading.
 */
@Composable
fun LoadingIndicator() {
    // The box fills the row width so the spinner centres horizontally. The large margin on every
    // side sets it apart from the messages.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppDimensions.marginLarge),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
