/*
 * Draws the arrow beside the past-sessions label: it points up while past sessions are shown and
 * down while they are hidden, and each arrow has its own content description.
 */
package com.aldavio.velrilix.ui.routes.videosession.upcomingsessions

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

import com.aldavio.velrilix.R

@Composable
internal fun PastSessionsIcon(uiState: State<UpcomingSessionsViewModel.UiState>) =
    if (uiState.value.showPastSessions) {
        Icon(Icons.Filled.ArrowDropUp, stringResource(R.string.iconDropUp))
    } else {
        Icon(Icons.Filled.ArrowDropDown, stringResource(R.string.iconDropDown))
    }
