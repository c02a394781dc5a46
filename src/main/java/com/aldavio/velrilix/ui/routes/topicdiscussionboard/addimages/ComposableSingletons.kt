/*
 * Holds one composable lambda that draws the back-arrow icon with a localized content description,
 * so screens can share it as their top bar's navigation icon.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addimages

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.aldavio.velrilix.R

/**
 * Kotlin creates this object once, on first access, so backIcon is a single lambda value reused by
 * every caller.
 */
object ComposableSingletons {
    // Back navigation icon for the add-images top bar
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.backButtonDescription)
        )
    }
}
