/*
 * Holds a back-arrow icon lambda that is created once and reused by composables on this route.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addyoutubenote

import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.ui.res.stringResource
import com.aldavio.velrilix.R

internal object ComposableSingletons {
    /**
     * The content description is resolved from a string resource each time the icon is composed.
     */
    val backIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.backButtonDescription)
        )
    }
}
