/*
 * Backs the screen for writing a text post on a topic's discussion board. The user, topic and
 * class come from the navigation arguments, which Gson decodes through SavedStateHandle. They are
 * published straight away as the Loaded UI state. Submitting builds a POST message and sends it to
 * the repository off the main thread. Progress and failure are reported through a separate
 * submission flow, and a successful send navigates up through the RouteNavigator delegate.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.navigation.NavigationState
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

@HiltViewModel
class AddPostViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val discussionBoardMessageRepository: DiscussionBoardMessageRepository,
    gson: Gson,
) : ViewModel(), RouteNavigator by routeNavigator {
    /**
     * The route arguments are decoded once, at construction. This user's uid is both the sender id
     * and the sender profile id on every post.
     */
    private val user = AddPostRoute.getUser(
        gson = gson,
        savedStateHandle = savedStateHandle,
    )

    /**
     * Supplies the topicId that ties each new post to this topic.
     */
    private var topic = AddPostRoute.getLecture(
        gson = gson,
        savedStateHandle = savedStateHandle,
    )

    private val userClass = AddPostRoute.getUserClass(
        gson = gson,
        savedStateHandle = savedStateHandle,
    )

    /**
     * This starts as Loading but is replaced in init, so collectors see Loaded once the ViewModel
     * exists.
     */
    private val mutableUiStateFlow = MutableStateFlow<UiState>(UiState.Loading)
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    /**
     * Null means no post has been submitted yet.
     */
    private val mutableAddMediaState = MutableStateFlow<AddMediaState?>(null)
    val addMediaState: StateFlow<AddMediaState?> = mutableAddMediaState

    init {
        mutableUiStateFlow.value = UiState.Loaded(
            user = user,
            userClassLecture = topic,
            userClass = userClass,
        )
    }

    /**
     * The text is sent exactly as given. The url and skillTaskType fields are null because this
     * builds a plain text post.
     */
    fun onAddPostClicked(text: String) {
        // The coroutine runs in viewModelScope, so clearing the ViewModel cancels a post that is
        // still in flight.
        viewModelScope.launch(CoroutineName("addTextMedia") + dispatchers.default) {
            mutableAddMediaState.value = AddMediaState.Loading

            val result = discussionBoardMessageRepository.addMessageToTopicDiscussionBoard(
                discussionBoardMessage = TopicDiscussionBoard.DiscussionBoardMessage(
                    topicId = topic.id,
                    message = text,
                    url = null,
                    type = TopicDiscussionBoard.DiscussionBoardMessage.Type.POST,
                    senderUserId = user.uid,
                    sender = TopicDiscussionBoard.DiscussionBoardMessage.Sender(
                        userId = user.uid,
                        profileType = user.role,
                        name = user.name.orEmpty(),
                        pictureUrl = user.pictureUrl
                    ),
                    createdDate = OffsetDateTime.now(),
                    modifiedDate = null,
                    skillTaskType = null,
                    classId = userClass.id,
                )
            )

            // On Error the screen stays open and shows the throwable. On Success the Loaded state
            // is emitted again before the screen pops back.
            if (result is LocalResult.Error) {
                mutableAddMediaState.value = AddMediaState.Error(result.throwable)
            } else if (result is LocalResult.Success) {
                mutableUiStateFlow.value = UiState.Loaded(
                    user = user,
                    userClassLecture = topic,
                    userClass = userClass,
                )
                navigateUp()
            }
        }
    }

    /**
     * Tracks a single submission, separately from the screen's content state.
     */
    sealed class AddMediaState {
        object Loading : AddMediaState()
        data class Success(val media: User.UserClass.Topic.Media?) : AddMediaState()
        data class Error(val throwable: Throwable?) : AddMediaState()
    }

    sealed class UiState {
        data class Loaded(
            val user: User?,
            val userClassLecture: User.UserClass.Topic,
            val userClass: User.UserClass,
        ) : UiState()
        data class Error(val throwable: Throwable?) : UiState()
        object Loading : UiState()
    }
}
