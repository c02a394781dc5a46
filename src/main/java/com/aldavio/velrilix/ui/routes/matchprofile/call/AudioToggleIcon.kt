/*
 * Supplies the row content for the microphone button, picking the icon and its accessibility text
 * from the shared audio flag.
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
 * Both choices read audioOn.value inside the returned lambda, so recomposing after the flag
 * changes swaps icon and description together; true shows ic_mic, false ic_mic_off, tinted
 * onBackground either way.
 */
@Composable
internal fun AudioToggleIcon(audioOn: MutableState<Boolean>): @Composable RowScope.() -> Unit = {
    val micIcon = if (audioOn.value) painterResource(id = R.drawable.ic_mic)
    else painterResource(id = R.drawable.ic_mic_off)

    val micIconContentDescription =
        if (audioOn.value) stringResource(id = R.string.microphoneOnButtonDescription)
        else stringResource(id = R.string.microphoneOffButtonDescription)

    Icon(
        painter = micIcon,
        contentDescription = micIconContentDescription,
        tint = MaterialTheme.colors.onBackground
    )
}
