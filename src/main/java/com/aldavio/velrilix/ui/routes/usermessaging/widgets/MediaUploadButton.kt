/*
 * Shows a 72dp rounded tile with an add-media icon. A tap launches the caller's activity-result
 * launcher, whose input is a MIME type string and whose result is an optional Uri handled by the
 * launcher's owner.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R

/**
 * Tile after the attached media that opens the file picker to attach one more.
 */
@Composable
fun MediaUploadButton(launcher: ManagedActivityResultLauncher<String, Uri?>) {
    // The modifier order matters: clip runs before background and clickable, so both the fill and
    // the ripple follow the rounded corners. The 72dp size matches the attached-media thumbnails,
    // so the tiles line up in a row.
    Box(
        modifier = Modifier
            .size(72.dp)
            .clip(RoundedCornerShape(AppDimensions.roundRectangleXSmallRadius))
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .clickable { launcher.launch("*/*") },
        contentAlignment = Alignment.Center
    ) {
        // The icon has its own content description, which gives the whole tile a spoken label
        // since the Box itself has none.
        Icon(
            painter = painterResource(id = R.drawable.ic_messages_add_media),
            contentDescription = stringResource(R.string.addMessageMediaButtonDescription),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
