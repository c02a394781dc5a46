/*
 * Renders the class-topic content area from the ViewModel's UI state. While composing, it also
 * writes two states shared with the caller: canEdit, which the top bar reads, and the toolbar
 * title. If the topic or user is missing, or class loading failed, only an empty padded Surface is
 * shown. Otherwise ClassTopicScreen receives the topic, its role-based flags and callbacks that
 * call the ViewModel directly.
 */
package com.aldavio.velrilix.ui.routes.classtopic

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.velrilix.android.data.model.User

internal class ContentBody(
    private val uiState: State<ClassTopicViewModel.UiState>,
    private val toolBarTitle: MutableState<String>,
    private val viewModel: ClassTopicViewModel,
    private val canEdit: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        val user = uiState.value.user
        // Edit rights need the Teacher role and one of the user's classes whose id matches the
        // loaded class; "== true" turns null userClasses into false.
        canEdit.value = user?.role is User.Role.Teacher &&
            uiState.value.user?.userClasses?.any { it.id == uiState.value.userClass?.id } == true
        // With no topic loaded the title is blank rather than keeping the previous value.
        toolBarTitle.value = uiState.value.userClassTopic?.name ?: ""
        val userClassTopic = uiState.value.userClassTopic
        // Checking user for null here is what lets the else branch use user!! without throwing.
        if (userClassTopic == null || uiState.value.errorLoadingClass || uiState.value.user == null) {
            Surface(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
            ) {
            }
        } else {
            // canPlayGame is true only for a student whose grade equals the loaded class's
            // grade.
            ClassTopicScreen(
                modifier = Modifier.padding(paddingValues),
                user = uiState.value.user!!,
                // The collected quiz games replace the topic's own list once they have loaded, so
                // games added later show up too.
                topic = userClassTopic.copy(games = uiState.value.quizGames ?: userClassTopic.games),
                canShowDiscussionBoard = uiState.value.canShowDiscussionBoard,
                canPlayGame = uiState.value.user?.role is User.Role.Student == true &&
                    uiState.value.user?.grade == uiState.value.userClass?.grade,
                canAddQuizGames = uiState.value.canAddQuizGames,
                onAddQuizGamesClicked = viewModel::onAddQuizGameClicked,
                onQuizGameClicked = viewModel::onQuizGameClicked,
                onQuizGameLeaderboardClicked = viewModel::onQuizGameLeaderboardClicked,
                onDiscussionBoardClicked = viewModel::onDiscussionBoardClicked
            )
        }
    }
}
