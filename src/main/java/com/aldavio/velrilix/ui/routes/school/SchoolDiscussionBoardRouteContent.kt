/*
 * Connects the school discussion board's view model state to SchoolDiscussionBoardScreen, inside
 * the given padding. Only a Loaded state that has a school draws the board and sets the title.
 * Every other case draws the spinner alone, and showLoading adds the spinner on top of the board.
 */
package com.aldavio.velrilix.ui.routes.school

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velrilix.android.data.model.SchoolDiscussionBoardMessage
import com.aldavio.velrilix.ui.routes.school.widgets.SchoolDiscussionBoardScreen

/**
 * The board once the school is known, with a spinner until then and while the view model works;
 * the title follows the school's name.
 */
@Composable
internal fun SchoolDiscussionBoardRouteContent(
    contentPadding: PaddingValues,
    uiState: State<SchoolDiscussionBoardViewModel.UiState>,
    setTitle: (String) -> Unit,
    onCreatePollClicked: () -> Unit,
    onSendMessageClicked: (String) -> Unit,
    onMessageClicked: (SchoolDiscussionBoardMessage) -> Unit,
    onToggleAnonymousModeClicked: () -> Unit,
    onNavigateUp: () -> Unit,
) {
    // A safe cast, so Loading or any other state gives null.
    val state = uiState.value as? SchoolDiscussionBoardViewModel.UiState.Loaded
    val school = state?.school
    Box(modifier = Modifier.fillMaxSize().padding(contentPadding)) {
        if (state != null && school != null) {
            // Keyed on the name, so setTitle runs once for each distinct name rather than on every
            // recomposition.
            LaunchedEffect(school.name) { setTitle(school.name) }
            // Poll creation is switched off here, so the poll button never shows and
            // onCreatePollClicked cannot fire from this screen.
            SchoolDiscussionBoardScreen(
                modifier = Modifier,
                messages = state.messages,
                schoolData = school,
                draftMessage = state.draftMessage,
                isPollCreationEnabled = false,
                onBackClicked = onNavigateUp,
                onSendMessageClicked = onSendMessageClicked,
                onMessageClicked = onMessageClicked,
                onToggleAnonymousModeClicked = onToggleAnonymousModeClicked,
                onCreatePollClicked = onCreatePollClicked,
                isAnonymousMode = state.isAnonymousMode,
            )
        }
        // Drawn after the board in the same Box, so it sits on top while showLoading is true.
        if (state == null || school == null || state.showLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}
