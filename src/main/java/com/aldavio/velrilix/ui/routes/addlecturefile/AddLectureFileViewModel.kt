/*
 * Backs the screen that attaches a file to one lecture of a class. The user, the lecture and the
 * class are read from the saved navigation arguments at construction and are published at once as
 * a Loaded state. Picking a file only records its Uri and republishes that state. The upload path
 * uploads the file, attaches the returned URL to the lecture, stores the change locally and leaves
 * the screen. Progress of that path is published on its own flow, apart from the screen state.
 */
package com.aldavio.velrilix.ui.routes.addlecturefile

import android.net.Uri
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
 * Navigation calls such as navigateUp are delegated to the injected RouteNavigator, so the view
 * model can leave the screen itself.
 */
class AddLectureFileViewModel @Inject constructor(
  savedStateHandle: SavedStateHandle,
  private val dispatchers: LocalDispatchers,
  private val routeNavigator: RouteNavigator,
  private val topicRepository: TopicRepository,
  private val userRepository: UserRepository,
  gson: Gson,
) : ViewModel(), RouteNavigator by routeNavigator {

  private val user = AddLectureFileRoute.getUser(gson, savedStateHandle)
  /**
   * Held in a var because a successful attach replaces it with a copy, and later Loaded states
   * carry that copy.
   */
  private var lecture = AddLectureFileRoute.getLecture(gson, savedStateHandle)
  private val userClass = AddLectureFileRoute.getUserClass(gson, savedStateHandle)
  private var mediaUrl: Uri? = null

  private val mutableUiStateFlow = MutableStateFlow<UiState>(UiState.Loading)
  val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow
  private val mutableAddMediaState = MutableStateFlow<AddMediaState>(AddMediaState.Idle)
  val addMediaState: StateFlow<AddMediaState> = mutableAddMediaState
  private val mutableUploadProgressLiveData = MutableStateFlow<UploadProgress>(UploadProgress.Idle)
  val uploadProgressLiveData: StateFlow<UploadProgress> = mutableUploadProgressLiveData

  init {
    // Using user instance passed in from the previous screen
    mutableUiStateFlow.value = UiState.Loaded(user, lecture, userClass, mediaUrl)
  }

  /**
   * Works in two steps: the attach runs only if the upload succeeds. Either failure ends in
   * UploadProgress.Error, and the screen stays open.
   */
  fun onAddFileMediaClicked(mediaUrl: Uri?) {
    // A null Uri returns at once, with no change to any state.
    mediaUrl ?: return
    viewModelScope.launch(CoroutineName("onAddFileMediaClicked") + dispatchers.default) {
      mutableUploadProgressLiveData.value = UploadProgress.Loading
      val result = topicRepository.uploadClassLectureFile(
        user.uid,
        userClass.id,
        lecture.id,
        mediaUrl,
      )
      if (result is LocalResult.Error) {
        mutableUploadProgressLiveData.value = UploadProgress.Error(Exception(result.throwable))
      } else if (result is LocalResult.Success) {
        // The Success data of the upload is the URL that the attach step stores.
        val url = result.data
        val addResult =
          topicRepository.addFileMediaToLecture(user.uid, userClass.id, lecture.id, url)
        // A failed attach resets AddMediaState and reports UploadProgress.Error.
        if (addResult is LocalResult.Error) {
          mutableAddMediaState.value = AddMediaState.Idle
          mutableUploadProgressLiveData.value = UploadProgress.Error(Exception(addResult.throwable))
        } else if (addResult is LocalResult.Success) {
          lecture = lecture.copy(tags = lecture.tags)
          mutableUiStateFlow.value =
            UiState.Loaded(user, lecture, userClass, mediaUrl)
          mutableAddMediaState.value = AddMediaState.Idle
          userRepository.addMediaToLocal(user, userClass, lecture)
          // Navigation comes after the local copy is updated and before the progress is reset to
          // Idle.
          navigateUp()
          mutableUploadProgressLiveData.value = UploadProgress.Idle
        }
      }
    }

  }

  fun photoSelected(uri: Uri) {
    mediaUrl = uri
    mutableUiStateFlow.value =
      UiState.Loaded(user, lecture, userClass, mediaUrl)
  }

  sealed class UiState {

    data class Loaded(
      val user: User?,
      val userClassLecture: User.UserClass.Topic,
      val userClass: User.UserClass,
      val url: Uri? = null,
    ) : UiState()

    data class Error(val throwable: Throwable?) : UiState()

    data object Loading : UiState()
  }

  sealed class AddMediaState {
    data class Success(val media: User.UserClass.Topic.Media?) : AddMediaState()

    data class Error(val throwable: Throwable?) : AddMediaState()

    data object Idle : AddMediaState()

    data object Loading : AddMediaState()
  }

  /**
   * Loading covers both the upload and the attach step.
   */
  sealed class UploadProgress {
    data object Idle : UploadProgress()
    data object Loading : UploadProgress()
    data class Error(val exception: Exception) : UploadProgress()
  }
}
