/*
 * Backs a screen for editing or deleting one discussion board message. The message and user are
 * decoded from the navigation arguments once, at construction, and the screen is put straight into
 * Loaded. Each button handler launches a coroutine on the default dispatcher, sets Loading, and
 * calls the repository. On failure it publishes Error; on success it restores Loaded and navigates
 * up with a result pair. Navigation calls are delegated to the injected RouteNavigator.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.editpost

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.DiscussionBoardMessageRepository
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.velrilix.android.data.utils.formatUris
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.OffsetDateTime
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class EditPostViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val discussionBoardMessageRepository: DiscussionBoardMessageRepository,
    private val gson: Gson,
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * Both are decoded with gson from SavedStateHandle when the ViewModel is built. Property
     * initializers run in declaration order before the init block below, so message and user are
     * ready when init reads them.
     */
    private val message = EditPostRoute.getMessage(gson, savedStateHandle)
    private val user = EditPostRoute.getUser(gson, savedStateHandle)

    private val mutableUiStateFlow: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    init {
        // Loading is only the state before init runs, so collectors normally see Loaded first.
        mutableUiStateFlow.value = UiState.Loaded(message = message, user = user)
    }

    fun onUpdatePostClicked(text: String) {
        viewModelScope.launch(CoroutineName("onUpdatePostClicked") + dispatchers.default) {
            mutableUiStateFlow.value = UiState.Loading
            // Only the text and modifiedDate change; every other field, including ids, is carried
            // over from the message passed in through navigation.
            val updatedMessage = message.copy(message = text, modifiedDate = OffsetDateTime.now())

            when (val updatePostResult =
                discussionBoardMessageRepository.updateDiscussionBoardMessage(updatedMessage)) {
                is LocalResult.Error -> {
                    mutableUiStateFlow.value = UiState.Error(updatePostResult.throwable)
                }

                is LocalResult.Success -> {
                    // Loaded holds the original message, not updatedMessage, so the screen shows
                    // the pre-edit text until navigation leaves.
                    mutableUiStateFlow.value = UiState.Loaded(
                        message = message,
                        user = user
                    )
                    // The edited message is sent back to the previous screen under the key
                    // "message", as gson JSON passed through formatUris.
                    navigateUp(
                        "message" to updatedMessage.let { gson.toJson(it).formatUris() }
                    )
                }
            }
        }
    }

    fun onDeletePostClicked() {
        viewModelScope.launch(CoroutineName("onDeletePostClicked") + dispatchers.default) {
            mutableUiStateFlow.value = UiState.Loading
            // The message deleted is the one received through navigation, not any edited text.
            when (val deletePostResult =
                discussionBoardMessageRepository.deleteDiscussionBoardMessage(message)) {
                is LocalResult.Error -> {
                    mutableUiStateFlow.value = UiState.Error(deletePostResult.throwable)
                }

                is LocalResult.Success -> {
                    mutableUiStateFlow.value = UiState.Loaded(
                        message = message,
                        user = user
                    )
                    // Unlike an update, a deletion returns only the string "true" under "deleted",
                    // not the message.
                    navigateUp("deleted" to "true")
                }
            }
        }
    }

    /**
     * Error's throwable is nullable, so screens showing it must handle a missing cause.
     */
    sealed class UiState {

        object Loading : UiState()

        data class Error(val throwable: Throwable?) : UiState()

        data class Loaded(
            val message: TopicDiscussionBoard.DiscussionBoardMessage,
            val user: User?,
        ) : UiState()

    }

}
