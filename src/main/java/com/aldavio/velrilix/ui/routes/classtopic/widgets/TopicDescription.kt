/*
 * Shows a topic's description as large body text in a full-width column, padded on every side by
 * the app's side screen margin.
 */
package com.aldavio.velrilix.ui.routes.classtopic.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.velrilix.android.signin.ui.theme.AppDimensions

@Composable
fun TopicDescription(modifier: Modifier, description: String) {
    // Padding comes after fillMaxWidth, so the margin sits inside the full width.
    Column(modifier = modifier
        .fillMaxWidth()
        .padding(AppDimensions.screenMarginSide)) {
        Text(
            text = description,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
