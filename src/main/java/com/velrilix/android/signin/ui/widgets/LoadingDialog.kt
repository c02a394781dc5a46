/*
 * Draws a full-screen box tinted with the theme's scrim colour and a centred spinner while the
 * caller passes true, and draws nothing when it passes false.
 */
package com.velrilix.android.signin.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import com.velrilix.android.signin.ui.theme.AppDimensions

@Composable
fun LoadingDialog(showDialog: Boolean) {
    // The state is keyed on showDialog, so the dialog's visibility follows each value the
    // caller passes.
    val showDialogState = remember(showDialog) { mutableStateOf(showDialog) }
    // When the state is false this composable emits no layout at all, so nothing covers the
    // content beneath it.
    if (showDialogState.value) {
        Box(Modifier.fillMaxSize()) {
            // The inner box fills the outer one and paints the scrim colour across that whole
            // area.
            Box(
                modifier = Modifier
                    .clip(RectangleShape)
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.scrim),
            ) {
                // The padding is applied after centring, so the spinner stays centred inside a
                // large inset.
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(AppDimensions.marginLarge), strokeWidth = 5.dp
                )
            }
        }
    }
}
