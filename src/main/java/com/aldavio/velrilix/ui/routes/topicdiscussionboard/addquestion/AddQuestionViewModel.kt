/*
 * Backs a screen for posting a question to a topic's discussion board. The user, topic and class
 * are decoded from navigation arguments with Gson during construction, and the init block
 * publishes them immediately as the loaded UI state. onAddClicked builds a QUESTION message and
 * saves it through the repository. It tracks the save in a separate add-media state, exposing the
 * throwable on error and navigating back on success. Navigation calls are delegated to the
 * injected RouteNavigator.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addquestion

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
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost.AddPostRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.OffsetDateTime
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AddQuestionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val discussionBoardMessageRepository: DiscussionBoardMessageRepository,
    gson: Gson
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * Decoded with the AddPostRoute helpers, so this screen reads the same saved-state arguments
     * as the add-post route.
     */
    private val user: User = AddPostRoute.getUser(gson, savedStateHandle)
    private var topic: User.UserClass.Topic = AddPostRoute.getLecture(gson, savedStateHandle)
    private val userClass: User.UserClass = AddPostRoute.getUserClass(gson, savedStateHandle)

    private val mutableUiStateFlow = MutableStateFlow<UiState>(UiState.Loading)
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    /**
     * Stays null until the first add attempt. This class only ever sets Loading or Error, so
     * success is signalled by navigating up rather than by a Success value.
     */
    private val mutableAddMediaState = MutableStateFlow<AddMediaState?>(null)
    val addMediaState: StateFlow<AddMediaState?> = mutableAddMediaState

    init {
        mutableUiStateFlow.value = UiState.Loaded(user, topic, userClass)
    }

    fun onAddClicked(text: String) {
        // Runs on the default dispatcher, and every click launches its own coroutine.
        viewModelScope.launch(CoroutineName("onAddClicked") + dispatchers.default) {
            mutableAddMediaState.value = AddMediaState.Loading

            // The message takes its topic id and class id from the navigation arguments. A null
            // user name is sent as an empty string.
            val media = TopicDiscussionBoard.DiscussionBoardMessage(
                topic.id,
                text,
                null,
                TopicDiscussionBoard.DiscussionBoardMessage.Type.QUESTION,
                user.uid,
                TopicDiscussionBoard.DiscussionBoardMessage.Sender(
                    userId = user.uid,
                    profileType = user.role,
                    name = user.name ?: "",
                    pictureUrl = user.pictureUrl,
                ),
                OffsetDateTime.now(),
                null,
                null,
                classId = userClass.id,
                identifier = "",
            )

            val result = discussionBoardMessageRepository.addMessageToTopicDiscussionBoard(media)
            // A result that is neither Error nor Success leaves the add-media state at Loading.
            if (result is LocalResult.Error) {
                mutableAddMediaState.value = AddMediaState.Error(result.throwable)
            } else if (result is LocalResult.Success) {
                // Re-emits the same Loaded state before leaving the screen.
                mutableUiStateFlow.value = UiState.Loaded(user, topic, userClass)
                navigateUp()
            }
        }
    }

    /**
     * This class sets only Loading and Loaded; Error is never emitted here.
     */
    sealed class UiState {
        object Loading : UiState()
        data class Loaded(
            val user: User?,
            val userClassLecture: User.UserClass.Topic,
            val userClass: User.UserClass,
        ) : UiState()

        data class Error(val throwable: Throwable?) : UiState()
    }

    sealed class AddMediaState {
        object Loading : AddMediaState()
        data class Success(val media: User.UserClass.Topic.Media?) : AddMediaState()
        data class Error(val throwable: Throwable?) : AddMediaState()
    }
}
