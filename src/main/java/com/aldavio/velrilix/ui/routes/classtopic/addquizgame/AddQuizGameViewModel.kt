/*
 * Holds the draft of a new quiz game for one topic and submits it through the quiz game
 * repository. The topic id comes from the saved navigation arguments and is written into the
 * initial draft. The screen reads uiStateFlow, appends questions through onQuestionAdded and
 * submits with onAddClicked. onAddClicked validates the draft, shows loading and calls the
 * repository. It then navigates back on success, or raises a network error flag on error, which
 * acknowledgeNetworkError clears. Navigation calls are delegated to the injected RouteNavigator.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velrilix.android.data.cloud.request.AddQuizGameRequest
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.QuizGameRepository
import com.velrilix.android.data.repository.UserMessagingRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult

import javax.inject.Inject

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AddQuizGameViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val authUseCase: AuthUseCase,
    private val userRepository: UserRepository,
    private val quizGameRepository: QuizGameRepository,
    private val userMessagingRepository: UserMessagingRepository,
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * getSessionId uses !!, so construction throws if the topicId argument is missing.
     */
    private val topicId = AddQuizGameRoute.getSessionId(savedStateHandle)

    private val mutableUiStateFlow = MutableStateFlow(
        value = UiState(
            draftGame = AddQuizGameRequest().copy(
                topicId = topicId,
            )
        )
    )

    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    fun onQuestionAdded(
        currentDraftGame: AddQuizGameRequest,
        newQuestion: AddQuizGameRequest.Question,
    ) {
        viewModelScope.launch(CoroutineName("onQuestionAdded") + dispatchers.default) {
            // The new draft is the passed currentDraftGame plus newQuestion, not the draft held in
            // state, so the caller must pass the latest draft. The other UiState fields are kept
            // from the current state.
            mutableUiStateFlow.value = uiStateFlow.value.copy(
                draftGame = currentDraftGame.copy(questions = currentDraftGame.questions + newQuestion)
            )
        }
    }

    /**
     * Checks run in order: game fields first, then each question. The first failure sets
     * showEmptyError and stops before any network call.
     */
    fun onAddClicked(draftGame: AddQuizGameRequest) {
        viewModelScope.launch(CoroutineName("onAddNewQuizGame") + dispatchers.default) {
            // validate the data
            if (draftGame.questions.isEmpty()
                || draftGame.title.isEmpty()
                || draftGame.description.isEmpty()
            ) {
                // For example, a draft with two questions but an empty title stops here, with
                // isLoading left false and the repository never called.
                mutableUiStateFlow.value = uiStateFlow.value.copy(
                    showEmptyError = true,
                )
                return@launch
            }
            // every question needs its text, an answer and only non-empty options
            draftGame.questions.forEach { question ->
                if (question.question.isEmpty()
                    || question.question.isEmpty()
                    || question.answer.isEmpty()
                    || question.options.isEmpty()
                ) {
                    mutableUiStateFlow.value = uiStateFlow.value.copy(
                        showEmptyError = true,
                    )
                    return@launch
                }
                if (question.options.any { it.isEmpty() }) {
                    mutableUiStateFlow.value = uiStateFlow.value.copy(
                        showEmptyError = true,
                    )
                    return@launch
                }
            }
            // This clears any earlier validation error and then sets loading as a separate
            // emission, before the request is sent.
            mutableUiStateFlow.value = uiStateFlow.value.copy(showEmptyError = false)
            mutableUiStateFlow.value = uiStateFlow.value.copy(isLoading = true)
            // Any result that is neither Error nor Success leaves isLoading true and the screen in
            // place.
            val response = quizGameRepository.addQuizGame(draftGame)
            if (response is LocalResult.Error) {
                // On error, loading is cleared and networkErrorAddingNewGame stays true until
                // acknowledgeNetworkError resets it.
                mutableUiStateFlow.value = uiStateFlow.value.copy(
                    isLoading = false,
                    networkErrorAddingNewGame = true,
                )
            } else if (response is LocalResult.Success) {
                // only on success
                navigateUp()
            }
        }
    }

    /**
     * This runs directly on the caller's thread, while the other two handlers launch coroutines on
     * the default dispatcher.
     */
    fun acknowledgeNetworkError() {
        mutableUiStateFlow.value = uiStateFlow.value.copy(networkErrorAddingNewGame = false)
    }

    /**
     * draftGame holds the questions collected so far. showEmptyError and networkErrorAddingNewGame
     * are the two flags that onAddClicked raises.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val showEmptyError: Boolean = false,
        val networkErrorAddingNewGame: Boolean = false,
        val authUser: User? = null,
        val draftGame: AddQuizGameRequest = AddQuizGameRequest(),
    )
}
