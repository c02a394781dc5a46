/*
 * Backs a screen that adds text as media to one lecture of a user's class. The user, lecture and
 * class are decoded with Gson from the saved navigation arguments during construction, so the
 * screen state is Loaded from the start. Submitting text launches a background repository call.
 * Its result drives a separate add-media state. On success it also stores the media locally and
 * navigates back.
 */
package com.aldavio.velrilix.ui.routes.addlecturetext

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.TopicRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Navigation calls such as navigateUp are delegated to the injected route navigator.
 */
class AddLectureTextViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val topicRepository: TopicRepository,
    private val userRepository: UserRepository,
    gson: Gson,
) : ViewModel(),
    RouteNavigator by routeNavigator {

    private val user: User = AddLectureTextRoute.getUser(gson, savedStateHandle)
    private var lecture: User.UserClass.Topic = AddLectureTextRoute.getLecture(gson, savedStateHandle)
    private val userClass: User.UserClass = AddLectureTextRoute.getUserClass(gson, savedStateHandle)

    /**
     * Starts as Loading, but init replaces it at once, and nothing in this class ever sets Error.
     */
    private val mutableUiStateFlow = MutableStateFlow<UiState>(UiState.Loading)
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    /**
     * Null until the first submit. It is kept apart from uiStateFlow so a failed add leaves the
     * loaded screen state untouched.
     */
    private val mutableAddMediaState = MutableStateFlow<AddMediaState?>(null)
    val addMediaState: StateFlow<AddMediaState?> = mutableAddMediaState


    init {
        mutableUiStateFlow.value = UiState.Loaded(
            user = user, userClassLecture = lecture, userClass = userClass
        )
    }

    fun onAddTextMediaClicked(text: String) {
        // Runs on the default dispatcher, so every StateFlow write and the navigation below happen
        // off the main thread.
        viewModelScope.launch(CoroutineName("addTextMedia") + dispatchers.default) {

            mutableAddMediaState.value = AddMediaState.Loading

            // On Error only addMediaState changes; the Loaded state stays and no navigation
            // happens.
            when (val response = topicRepository.addTextMediaToLecture(user.uid, userClass.id, lecture.id, text)) {

                is LocalResult.Error -> mutableAddMediaState.value = AddMediaState.Error(response.throwable)
                is LocalResult.Success -> {

                    // update state locally
                    mutableUiStateFlow.value = UiState.Loaded(
                        user = user,
                        userClassLecture = lecture,
                        userClass = userClass
                    )

                    // Success is published before the local copy is updated and before navigating
                    // up.
                    mutableAddMediaState.value =  AddMediaState.Success(response.data)

                    userRepository.addMediaToLocal(user, userClass, lecture)

                    // nav up after successful addition
                    navigateUp()
                }
            }
        }
    }

    sealed class UiState {
        object Loading: UiState()

        data class Error(val throwable: Throwable?): UiState()

        data class Loaded(
            val user: User?,
            val userClassLecture: User.UserClass.Topic,
            val userClass: User.UserClass,
        ) : UiState()
    }

    sealed class AddMediaState {
        object Loading: AddMediaState()
        data class Error(val throwable: Throwable?) : AddMediaState()
        /**
         * Carries whatever media the repository returned, which may be null.
         */
        data class Success(val media: User.UserClass.Topic.Media?) : AddMediaState()
    }
}
