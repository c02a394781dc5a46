/*
 * Keeps composable lambdas as properties of one object, so every caller reuses the same lambda
 * instance instead of building a new one.
 */
package com.aldavio.velrilix.ui.routes.videosession.bookvideosession.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.aldavio.velrilix.R

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsBookVideoSessionScreen {
    // Cache of the rendered content so it's computed only once
    val emptyContent : @Composable () -> Unit = {}

    /**
     * The arrow flips in right-to-left layouts. Its description is read from string resources each
     * time it is composed.
     */
    val backIcon : @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.backButtonDescription),
        )
    }
}
