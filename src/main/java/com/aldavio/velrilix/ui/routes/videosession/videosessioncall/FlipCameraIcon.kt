/*
 * Draws a flip-camera icon, centred vertically in its row. It reads no state, so it always looks
 * the same.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FlipCameraAndroid
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun RowScope.FlipCameraIcon() {
    // It uses the same onSurfaceVariant tint and centring as the camera and mic state icons.
    Icon(
        Icons.Outlined.FlipCameraAndroid,
        contentDescription = "",
        modifier = Modifier.align(Alignment.CenterVertically),
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
