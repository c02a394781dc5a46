/*
 * Supplies the row content for the camera button, choosing the videocam icon and matching
 * description from the shared video flag.
 */
package com.aldavio.velrilix.ui.routes.matchprofile.call

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.aldavio.velrilix.R

/**
 * The flag is read inside the returned lambda, so recomposing after it changes updates icon and
 * text together; true gives ic_videocam, false ic_videocam_off, tinted onBackground in both
 * states.
 */
@Composable
internal fun VideoToggleIcon(videoOn: MutableState<Boolean>): @Composable RowScope.() -> Unit = {
    val videoIcon = if (videoOn.value) painterResource(id = R.drawable.ic_videocam)
    else painterResource(id = R.drawable.ic_videocam_off)

    val videoIconContentDescription =
        if (videoOn.value) stringResource(id = R.string.videoOnButtonDescription)
        else stringResource(id = R.string.videoOffButtonDescription)

    Icon(
        painter = videoIcon,
        contentDescription = videoIconContentDescription,
        tint = MaterialTheme.colors.onBackground
    )
}
