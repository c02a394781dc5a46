/*
 * Draws the microphone on/off icon, centred vertically in its row.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Mic
import androidx.compose.material.icons.outlined.MicOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun RowScope.MicStateIcon(micOn: MutableState<Boolean>) {
    // Reading micOn.value here ties this composable to the state. When ToggleMicAction flips the
    // same MutableState, the icon redraws as Mic or MicOff.
    Icon(
        if (micOn.value) Icons.Outlined.Mic else Icons.Outlined.MicOff,
        contentDescription = "",
        modifier = Modifier.align(Alignment.CenterVertically),
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
