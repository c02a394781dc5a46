/*
 * Holds a composable lambda that draws a back arrow; the auto-mirrored vector flips in
 * right-to-left layouts, and the string resource gives accessibility services its label.
 */
package com.aldavio.velrilix.ui.routes.supportchat.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.aldavio.velrilix.R

internal val supportChatBackIcon = @Composable {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.back)
    )
}
