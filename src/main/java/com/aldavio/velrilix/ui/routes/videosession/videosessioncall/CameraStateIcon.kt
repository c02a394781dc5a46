/*
 * Draws the camera on/off icon, centred vertically in its row. The icon is chosen from the flag's
 * value during composition. It shows filled Videocam when the flag is true and outlined
 * VideocamOff when false, and redraws when ToggleCameraAction flips the same MutableState.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material.icons.outlined.VideocamOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun RowScope.CameraStateIcon(cameraOn: MutableState<Boolean>) {
    Icon(
        if (cameraOn.value) Icons.Filled.Videocam else Icons.Outlined.VideocamOff,
        contentDescription = "",
        modifier = Modifier.align(Alignment.CenterVertically),
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
