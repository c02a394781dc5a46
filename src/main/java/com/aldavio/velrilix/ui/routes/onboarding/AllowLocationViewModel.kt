/*
 * Saves the onboarding profile once the device location is known, then sends the user to the home
 * screen. onLocationFetched reads the push token and signed-in id from settings, maps the
 * onboarding role and sends everything to the user repository on a background coroutine. Only a
 * successful save moves uiState to FinishedSavingProfile. The screen then calls
 * onFinishingAnimationEnd with that state to navigate home.
 */
package com.aldavio.velrilix.ui.routes.onboarding

import android.location.Location

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.model.User
import com.velrilix.android.data.model.UserOnboardingData
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.aldavio.velrilix.ui.routes.bottomnav.home.HomeRoute

import javax.inject.Inject

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Navigation calls made here, such as navigateToRoute, are forwarded to the injected
 * routeNavigator through Kotlin interface delegation.
 */
class AllowLocationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val settingsManager: SettingsManager,
    private val routeNavigator: RouteNavigator,
    private val userRepository: UserRepository,
    gson: Gson,
) : ViewModel(), RouteNavigator by routeNavigator {

    private val onboardingUserData = AllowLocationRoute.getOnboardingUserData(gson, savedStateHandle)

    private val uiStateFlow: MutableStateFlow<UiState> =
        MutableStateFlow(UiState.BeforeFinishedProfileSave)
    val uiState: StateFlow<UiState> = uiStateFlow

    /**
     * Takes the success state as its argument, so it can only be reached after the profile save
     * has completed.
     */
    internal fun onFinishingAnimationEnd(finishedSavingProfile: UiState.FinishedSavingProfile) {
        // No going back to onboarding.
        navigateToRoute(HomeRoute.route(finishedSavingProfile.userId), true)
    }

    fun onLocationFetched(location: Location) {
        println("DEBUG ==== On Location Fetch Called $location")
        viewModelScope.launch(context = CoroutineName("updateProfile") + dispatchers.default) {
            // stateIn without a start policy suspends until the token flow emits once, so this
            // waits for a first value, which may still be null.
            val pushToken = settingsManager.pushTokenFlow.stateIn(viewModelScope).value

            // Without a signed-in id the coroutine ends silently and the state stays
            // BeforeFinishedProfileSave.
            val id = settingsManager.userAuthIdFlow.first() ?: return@launch
            // A missing role falls back to student.
            val role = when (onboardingUserData.role) {
                is UserOnboardingData.OnboardingUserRole.Student -> User.Role.Student
                is UserOnboardingData.OnboardingUserRole.Teacher -> User.Role.Teacher
                null -> User.Role.Student
            }

            // Name, picture URL and grade must already be set, or the !! operators throw inside
            // the coroutine. Coordinates go as decimal strings, so 51.5 becomes "51.5", and a null
            // push token is sent as an empty string.
            val res = userRepository.updateUserProfile(
                uid = id,
                name = onboardingUserData.name!!,
                role = role,
                photoUri = onboardingUserData.pictureUrl!!,
                latitude = location.latitude.toString(),
                longitude = location.longitude.toString(),
                pushToken = pushToken ?: "",
                publicId = onboardingUserData.publicId,
                grade = onboardingUserData.grade!!.name
            )

            when (res) {
                is LocalResult.Error -> {
                    // Failure is only logged: the state is unchanged and nothing retries here.
                    println("Error updating user profile: ${res.throwable}")
                }

                is LocalResult.Success -> {
                    uiStateFlow.value =
                        UiState.FinishedSavingProfile(userId = id, location = location)
                }
            }
        }
    }

    sealed class UiState {
        object BeforeFinishedProfileSave : UiState()

        data class FinishedSavingProfile(val userId: String, val location: Location) : UiState()
    }
}
