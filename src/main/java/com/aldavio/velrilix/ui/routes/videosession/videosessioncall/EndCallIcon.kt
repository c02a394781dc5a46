/*
 * Draws the end-call icon, centred vertically in its row.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CallEnd
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun RowScope.EndCallIcon() {
    // The tint is onError, the colour for content on an error-coloured surface. The other call
    // icons here use onSurfaceVariant instead.
    Icon(
        Icons.Filled.CallEnd,
        contentDescription = "",
        modifier = Modifier.Companion.align(Alignment.Companion.CenterVertically),
        tint = MaterialTheme.colorScheme.onError
    )
}
