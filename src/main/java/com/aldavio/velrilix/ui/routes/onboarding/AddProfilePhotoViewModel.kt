/*
 * Handles the onboarding step where the user picks a profile photo. It uploads the picture for the
 * stored auth user id and reports progress through a UiState flow. On success it saves the
 * returned URL on the local user and schedules an update worker in a separate coroutine. It then
 * navigates to the verification-id route, passing the onboarding data with that URL filled in.
 */
package com.aldavio.velrilix.ui.routes.onboarding

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.model.UserOnboardingData
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.velrilix.android.data.worker.UpdateUserWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Implements RouteNavigator by delegating to the injected navigator, which is why navigateToRoute
 * can be called directly.
 */
@HiltViewModel
class AddProfilePhotoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val settingsManager: SettingsManager,
    private val authUseCase: AuthUseCase,
    private val userRepository: UserRepository,
    private val gson: Gson
) : RouteNavigator by routeNavigator, ViewModel() {

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        object Loaded : UiState()
        data class Error(val throwable: Throwable?) : UiState()
    }

    /**
     * Decoded once at construction from the saved state with Gson; later steps only copy it with a
     * new pictureUrl.
     */
    private val onboardingUserData = AddProfilePhotoRoute.getOnboardingUserData(gson, savedStateHandle)

    private val mutableUiStateLiveData = MutableStateFlow<UiState>(UiState.Idle)
    val uiStateLiveData: StateFlow<UiState> = mutableUiStateLiveData

    fun onPhotoSelected(photoUri: Uri, context: Context) = viewModelScope.launch(
        CoroutineName("uploadPhoto") + dispatchers.default
    ) {
        // Loading is set before the user id lookup, so an id failure moves straight from Loading
        // to Error.
        mutableUiStateLiveData.value = UiState.Loading

        // stateIn with a scope suspends until the settings flow emits once, then reads that
        // current value; null ends the upload with an Error state.
        val userId: String = settingsManager.userAuthIdFlow.stateIn(this).value
            ?: return@launch run {
                mutableUiStateLiveData.value =
                    UiState.Error(Exception(IllegalStateException("User Id cannot be null")))
            }

        val result = userRepository.uploadProfilePicture(userId, photoUri)
        // A result that is neither Error nor Success leaves the state at Loading.
        if (result is LocalResult.Error) {
            mutableUiStateLiveData.value = UiState.Error(Exception(result.throwable))
        } else if (result is LocalResult.Success) {
            mutableUiStateLiveData.value = UiState.Loaded
            // Launches its own coroutine, so navigation below does not wait for the local save or
            // the worker scheduling.
            saveUserProfilePicture(context, onboardingUserData.copy(pictureUrl = result.data))
            navigateToRoute( AddVerificationIdRoute.route(gson, onboardingUserData.copy(pictureUrl = result.data)))
        }

    }

    // Stores the uploaded picture URL on the local user and schedules a sync.
    private fun saveUserProfilePicture(
        context: Context,
        onboardingUserData: UserOnboardingData
    ) {
        viewModelScope.launch(CoroutineName("saveUserGrade") + Dispatchers.Default) {
            // With no picture URL or no authenticated user, nothing is saved and no worker is
            // scheduled.
            val pictureUrl = onboardingUserData.pictureUrl ?: return@launch
            val user = authUseCase.getAuthenticatedUser() ?: return@launch
            user.pictureUrl = pictureUrl

            userRepository.saveUserProfileLocal(user)
            UpdateUserWorker.schedule(user, context)
        }
    }
}
