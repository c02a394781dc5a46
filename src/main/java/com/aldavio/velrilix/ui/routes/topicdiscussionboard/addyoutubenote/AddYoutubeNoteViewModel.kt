/*
 * Collects a title, description and URL for a note on a topic discussion board, then posts it
 * through the repository. The user, topic and class are read once from the saved navigation state
 * and sent with every message. The screen reads context and draft from uiStateFlow and submission
 * progress from addMediaState. onAddMessageClicked checks the draft, sets Loading, builds the
 * message and awaits the repository. On failure it publishes Error carrying the draft; on success
 * it clears the draft and navigates up.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addyoutubenote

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
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.OffsetDateTime
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Delegating RouteNavigator to the injected navigator lets this view model call navigateUp
 * directly once a post succeeds.
 */
@HiltViewModel
class AddYoutubeNoteViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val discussionBoardMessageRepository: DiscussionBoardMessageRepository,
    gson: Gson,
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * Each of these three is decoded with Gson from the SavedStateHandle when the view model is
     * built, so they hold the values the route was opened with.
     */
    private val user: User = AddYoutubeNoteRoute.getUser(gson, savedStateHandle)
    private var topic: User.UserClass.Topic = AddYoutubeNoteRoute.getLecture(gson, savedStateHandle)
    private val userClass: User.UserClass = AddYoutubeNoteRoute.getUserClass(gson, savedStateHandle)

    /**
     * The starting draft has empty fields and, by the DraftModel default, public visibility.
     */
    private val mutableUiStateFlow = MutableStateFlow(
        UiState(
            user = user,
            userClassLecture = topic,
            userClass = userClass,
            draftModel = UiState.DraftModel(
                title = "",
                description = "",
                url = "",
            ),
        ),
    )
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    /**
     * Null means no submission has been attempted yet.
     */
    private val mutableAddMediaState = MutableStateFlow<UploadState?>(null)
    val addMediaState: StateFlow<UploadState?> = mutableAddMediaState

    fun onAddMessageClicked(draftModel: UiState.DraftModel) {
        // isBlank treats whitespace-only input as missing: a description of "  " yields Error with
        // a null throwable, and no coroutine is launched.
        if (draftModel.title.isBlank() || draftModel.description.isBlank() || draftModel.url.isBlank()) {
            mutableAddMediaState.value = UploadState.Error(
                draftModel = draftModel,
                throwable = null,
            )
            return
        }

        // Work runs on the default dispatcher; MutableStateFlow.value may be set from any thread.
        viewModelScope.launch(CoroutineName("onAddYoutubeNote") + dispatchers.default) {
            mutableAddMediaState.value = UploadState.Loading

            // The topic id, the sender details and the class id tie the message to this screen's
            // context; the creation time is taken when the coroutine runs, not when the button was
            // pressed.
            val discussionBoardMessage = TopicDiscussionBoard.DiscussionBoardMessage(
                topic.id,
                draftModel.description,
                draftModel.url,
                TopicDiscussionBoard.DiscussionBoardMessage.Type.NOTE,
                user.uid,
                TopicDiscussionBoard.DiscussionBoardMessage.Sender(
                    userId = user.uid,
                    profileType = user.role,
                    name = user.name.orEmpty(),
                    pictureUrl = user.pictureUrl,
                ),
                OffsetDateTime.now(),
                null,
                null,
                draftModel.title,
                classId = userClass.id,
                viewStatus = if (draftModel.publiclyVisible) {
                    // A true publiclyVisible maps to PUBLIC; false limits the message to CLASS.
                    TopicDiscussionBoard.DiscussionBoardMessage.ViewStatus.PUBLIC
                } else {
                    TopicDiscussionBoard.DiscussionBoardMessage.ViewStatus.CLASS
                },
                identifier = "",
            )

            val result = discussionBoardMessageRepository.addMessageToTopicDiscussionBoard(discussionBoardMessage)
            when (result) {
                is LocalResult.Error -> mutableAddMediaState.value = UploadState.Error(
                    draftModel = draftModel,
                    throwable = result.throwable,
                )

                is LocalResult.Success -> {
                    // Leaving out draftModel sets it to null, so the form is cleared before the
                    // screen is left.
                    mutableUiStateFlow.value = UiState(
                        user = user,
                        userClassLecture = topic,
                        userClass = userClass,
                    )
                    navigateUp()
                }
            }
        }
    }

    data class UiState(
        val user: User?,
        val userClassLecture: User.UserClass.Topic,
        val userClass: User.UserClass,
        val draftModel: DraftModel? = null,
    ) {

        data class DraftModel(
            val title: String,
            val description: String,
            val url: String,
            val publiclyVisible: Boolean = true,
        )
    }

    sealed class UploadState {

        data object Loading : UploadState()

        /**
         * Keeps the rejected draft so the form can be refilled; a null throwable marks a failed
         * field check, not a repository error.
         */
        data class Error(
            val draftModel: UiState.DraftModel,
            val throwable: Throwable?,
        ) : UploadState()

        data class Success(val media: User.UserClass.Topic.Media?) : UploadState()
    }
}
