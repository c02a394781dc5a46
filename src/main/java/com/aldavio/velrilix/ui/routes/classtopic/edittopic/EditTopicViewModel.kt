/*
 * Drives the edit-topic screen, taking the topic and class id from navigation arguments in
 * SavedStateHandle. On creation it loads the signed-in user and the class and publishes Loaded.
 * Updating or archiving sets Loading and calls TopicRepository on the default dispatcher. On
 * success each one navigates up, and the update also sends the edited topic back as JSON. Any
 * repository error is published as Error.
 */
package com.aldavio.velrilix.ui.routes.classtopic.edittopic

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.ClassRepository
import com.velrilix.android.data.repository.TopicRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.velrilix.android.data.utils.formatUris

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class EditTopicViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val topicRepository: TopicRepository,
    private val authUseCase: AuthUseCase,
    private val classRepository: ClassRepository,
    private val gson: Gson
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * This value is read once at construction, so every update and archive starts from this route
     * topic rather than from edits made earlier on the same screen.
     */
    private val topic = EditTopicRoute.getTopic(gson, savedStateHandle)
    private val userId = EditTopicRoute.getUserId(savedStateHandle)
    private val userClassId = EditTopicRoute.getUserClassId(savedStateHandle)

    private val mutableUiStateFlow: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)

    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow
    init {
        viewModelScope.launch(CoroutineName("loadData") + dispatchers.default) {
            val userResult = authUseCase.getAuthenticatedUser()
            // Without a signed-in user the screen is left at once, and the state stays Loading.
            if (userResult == null) {
                navigateUp()
                return@launch
            }

            // The class is fetched by the route's class id, and a failure here shows Error so
            // Loaded is never reached.
            val classResult = classRepository.getClass(userClassId)
            when (classResult) {
                is LocalResult.Error -> mutableUiStateFlow.value = UiState.Error(classResult.throwable)
                is LocalResult.Success -> mutableUiStateFlow.value = UiState.Loaded(topic, userResult, classResult.data)
            }
        }
    }

    fun onUpdateClicked(user: User, userClass: User.UserClass, lectureName: String, description: String) {
        viewModelScope.launch(CoroutineName("onUpdatePostClicked") + dispatchers.default) {
            // Loading replaces Loaded for the whole call, and on failure the state becomes Error
            // without restoring the loaded data.
            mutableUiStateFlow.value = UiState.Loading
            // The copy keeps the route topic's id and other fields and changes only the name and
            // description. It shadows the property, which stays unchanged.
            val topic = topic.copy(name = lectureName, description = description)
            // Here the class id comes from the passed userClass, whereas archiving uses the id
            // from the route.
            val result = topicRepository.updateTopic(classId = userClass.id, topic = topic)
            when (result) {
                is LocalResult.Error -> {
                    mutableUiStateFlow.value = UiState.Error(result.throwable)
                }
                is LocalResult.Success -> {
                    // Hand the updated topic back to the previous screen
                    val json = gson.toJson(topic)
                    navigateUp("message" to json.formatUris())
                }
            }
        }
    }

    fun onArchivePostClicked(deleteReason: String) {
        viewModelScope.launch(CoroutineName("onArchivePostClicked") + dispatchers.default) {
            mutableUiStateFlow.value = UiState.Loading
            // Archives using the route's class id and topic id, and on success navigates up
            // without returning a result, unlike the update path.
            val result = topicRepository.archiveTopic(
                classId = userClassId,
                topicId = topic.id,
                deleteReason = deleteReason
            )
            when (result) {
                is LocalResult.Error -> {
                    mutableUiStateFlow.value = UiState.Error(result.throwable)
                }
                is LocalResult.Success -> {
                    navigateUp()
                }
            }
        }
    }

    /**
     * Loading is both the initial state and the state while an action runs, and Error's throwable
     * may be null.
     */
    sealed class UiState {
        object Loading: UiState()
        data class Loaded(val topic: User.UserClass.Topic, val user: User, val userClass: User.UserClass): UiState()
        data class Error(val throwable: Throwable?): UiState()
    }
}
