/*
 * Backs a screen that adds a topic to an existing class. On creation it reads ids from the
 * navigation arguments, loads the authenticated user and the class in the background, and
 * publishes the outcome through uiStateFlow. Submitting the form sends the topic to the topic
 * repository, records the returned data through the user repository, then closes the screen. Add
 * failures are reported separately through addClassState. Navigation calls go through the injected
 * RouteNavigator, which the view model also exposes as its own interface.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addtopic

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.navigation.NavigationState
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.ClassRepository
import com.velrilix.android.data.repository.TopicRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

class AddClassTopicViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val topicRepository: TopicRepository,
    private val userRepository: UserRepository,
    private val authUseCase: AuthUseCase,
    private val classRepository: ClassRepository,
    gson: Gson,
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * Both ids are decoded from the SavedStateHandle by the route helper using Gson, so they are
     * fixed for the view model's lifetime.
     */
    private val userId = AddClassTopicRoute.getUserId(gson, savedStateHandle)
    private val userClassId = AddClassTopicRoute.getUserClassId(gson, savedStateHandle)

    /**
     * Stays Loading until the init coroutine finishes, then moves once to Loaded or Error.
     */
    private val mutableUiStateFlow = MutableStateFlow<UiState>(UiState.Loading)
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    /**
     * Null means no add has been attempted yet, so the screen can tell "idle" apart from Loading.
     */
    private val mutableAddClassState = MutableStateFlow<AddMediaState?>(null)
    val addClassState: StateFlow<AddMediaState?> = mutableAddClassState

    init {
        viewModelScope.launch(CoroutineName("loadData") + dispatchers.default) {
            // With no authenticated user the screen is closed and the UI state is left at Loading.
            val user = authUseCase.getAuthenticatedUser() ?: run { navigateUp(); return@launch }
            // The class is looked up by the id from the navigation arguments, not taken from the
            // user object.
            when (val classResult = classRepository.getClass(userClassId)) {
                is LocalResult.Error -> mutableUiStateFlow.value = UiState.Error(classResult.throwable)
                is LocalResult.Success -> mutableUiStateFlow.value = UiState.Loaded(user, classResult.data)
            }
        }
    }

    fun onAddClassTopicClicked(
        user: User, userClass: User.UserClass, lectureName: String, lectureDescription: String
    ) {
        // Each click launches its own coroutine, so repeated clicks can start more than one add.
        viewModelScope.launch(CoroutineName("addLecture") + dispatchers.default) {
            mutableAddClassState.value = AddMediaState.Loading
            // Topics are always created without tags here; the add state goes Loading, then
            // Error on failure, and on success the screen closes instead of publishing Success.
            when (val addMediaResult = topicRepository.addClassTopic(
                uid = user.uid,
                teacherName = user.name!!,
                teacherPictureUrl = user.pictureUrl!!,
                classId = userClass.id,
                title = lectureName,
                lectureDescription = lectureDescription,
                lectureTags = emptyList(),
            )) {
                is LocalResult.Error -> mutableAddClassState.value = AddMediaState.Error(addMediaResult.throwable)
                is LocalResult.Success -> {
                    // The locally held user data gets the new topic before navigating up, using
                    // the data the repository returned.
                    userRepository.addLectureLocal(user, userClass, addMediaResult.data)
                    navigateUp()
                }
            }
        }
    }

    sealed class UiState {
        object Loading : UiState()
        /**
         * Loaded carries both the user and the class because the submit handler needs them as
         * arguments.
         */
        data class Loaded(val user: User, val userClass: User.UserClass) : UiState()
        data class Error(val throwable: Throwable?) : UiState()
    }

    sealed class AddMediaState {
        object Loading : AddMediaState()
        data class Success(val media: User.UserClass.Topic.Media?) : AddMediaState()
        data class Error(val throwable: Throwable?) : AddMediaState()
    }

    sealed class UploadProgress {
        object Idle : UploadProgress()
        object Loading : UploadProgress()
        data class Error(val exception: Exception) : UploadProgress()
    }
}
