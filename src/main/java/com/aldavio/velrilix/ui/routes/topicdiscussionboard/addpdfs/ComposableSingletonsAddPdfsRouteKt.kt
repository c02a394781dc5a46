/*
 * Holds one stored composable lambda that draws a back-arrow icon, with its content description
 * read from the backButtonDescription string resource.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpdfs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.aldavio.velrilix.R

internal object `ComposableSingletons$AddPdfsRouteKt` {
    /**
     * The auto-mirrored arrow flips direction in right-to-left layouts.
     */
    internal var backIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            stringResource(R.string.backButtonDescription)
        )
    }
}
