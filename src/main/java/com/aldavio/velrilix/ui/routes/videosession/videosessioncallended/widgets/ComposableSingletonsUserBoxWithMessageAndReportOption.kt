/*
 * Two top-level composable lambdas, each drawing a Material icon whose accessibility label is read
 * from string resources when composed.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncallended.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Message
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.aldavio.velrilix.R

/**
 * Held as a value, so the same lambda can be passed wherever composable icon content is expected.
 */
val userBoxMessageIcon: @Composable () -> Unit = @Composable {
    // The auto-mirrored icon flips horizontally in right-to-left layouts.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.Message,
        contentDescription = stringResource(id = R.string.messageButtonContentDescription)
    )
}

val userBoxMoreIcon: @Composable () -> Unit = @Composable {
    Icon(
        imageVector = Icons.Filled.MoreVert,
        contentDescription = stringResource(id = R.string.moreButtonDescription)
    )
}
