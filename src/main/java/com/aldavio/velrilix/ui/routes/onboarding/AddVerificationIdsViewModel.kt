/*
 * Handles the onboarding step where the user picks verification photos: it schedules a background
 * upload of them and then moves on to the location route. Onboarding data is decoded once from
 * saved state and carries through every UI state. onNextPressed switches the state to Loading,
 * then either sets Error or schedules the worker and navigates. Navigation calls are delegated to
 * the injected RouteNavigator.
 */
package com.aldavio.velrilix.ui.routes.onboarding

import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.worker.AddUserVerificationMediasWorker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AddVerificationIdsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val settingsManager: SettingsManager,
    private val gson: Gson,
) : ViewModel(),
    RouteNavigator by routeNavigator {
    /**
     * Decoded once at construction from the navigation arguments with gson; the user id, school
     * name, bio and picture URL used below all come from it, and it is passed unchanged to the
     * next route.
     */
    private val onboardingUserData =
        AddVerificationIdRoute.getOnboardingUserData(
            gson,
            savedStateHandle
        )

    /**
     * Starts as Loaded so the screen can render at once; only onNextPressed changes it afterwards.
     */
    private val mutableUiStateLiveData = MutableStateFlow<UiState>(UiState.Loaded(onboardingUserData.userId, onboardingUserData.schoolName))
    val uiStateLiveData: StateFlow<UiState> = mutableUiStateLiveData

    fun onNextPressed(context: Context, photoUris: List<Uri>) = viewModelScope.launch(
        CoroutineName("uploadPhoto") + dispatchers.default
    ) {
        mutableUiStateLiveData.value = UiState.Loading(onboardingUserData.userId, onboardingUserData.schoolName)
        // The suspending stateIn waits for the flow's first value, so this reads the currently
        // stored auth id.
        val userAuthId = settingsManager.userAuthIdFlow.stateIn(this).value
        if (userAuthId == null) {
            mutableUiStateLiveData.value =
                UiState.Error(onboardingUserData.name!!, onboardingUserData.schoolName, IllegalStateException("User Id cannot be null").let(::Exception))
            return@launch
        }
        // URIs are turned into strings for the worker's array argument; the upload runs later in
        // the worker, so navigation does not wait for it.
        AddUserVerificationMediasWorker.schedule(
            photoUris.map { it.toString() }.toTypedArray(),
            onboardingUserData.userId,
            onboardingUserData.bio,
            onboardingUserData.pictureUrl,
            context,
        )
        navigateToRoute(AllowLocationRoute.route(gson, onboardingUserData))
    }

    /**
     * Every state carries userId and schoolName, so the screen can show them whichever state is
     * current.
     */
    sealed class UiState(open val userId: String, open val schoolName: String? = null) {
        data class Loading(override val userId: String, override val schoolName: String?) : UiState(userId, schoolName)
        data class Loaded(override val userId: String, override val schoolName: String?) : UiState(userId, schoolName)
        data class Error(override val userId: String, override val schoolName: String?, val throwable: Throwable?) : UiState(userId, schoolName)
    }
}
