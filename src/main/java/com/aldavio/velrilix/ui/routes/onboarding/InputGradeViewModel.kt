/*
 * The ViewModel behind the grade step of onboarding. It reads the onboarding data that
 * InputGradeRoute decodes from the saved navigation state, and it holds the current grade choice
 * in a StateFlow. When next is pressed, it writes the grade into the authenticated user's local
 * profile, schedules a background profile sync, and navigates to the profile photo step with the
 * updated data. Saving runs in a launched coroutine, so navigation does not wait for it.
 */
package com.aldavio.velrilix.ui.routes.onboarding

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.model.Grade
import com.velrilix.android.data.model.UserOnboardingData
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.worker.UpdateUserWorker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class InputGradeViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val routeNavigator: RouteNavigator,
    private val authUseCase: AuthUseCase,
    private val userRepository: UserRepository,
    private val gson: Gson,
) : ViewModel(), RouteNavigator by routeNavigator {

    val onboardingUserData = InputGradeRoute.getOnboardingUserData(gson, savedStateHandle)
    /**
     * Seeded with the grade already in the passed onboarding data, which may be null.
     */
    val selectedGrade = MutableStateFlow(onboardingUserData.grade)

    fun onGradeSelected(grade: UserOnboardingData.Grade) {
        selectedGrade.value = grade
    }

    fun onNextPressed(context: Context) {
        // With no grade chosen, pressing next does nothing: no save and no navigation.
        val userGrade = selectedGrade.value ?: return
        val onboarding = onboardingUserData.copy(grade = userGrade)
        saveUserGrade(onboarding, context)
        navigateToRoute(AddProfilePhotoRoute.route(gson, onboarding))
    }

    // Stores the chosen grade locally and schedules a background sync of the profile.
    private fun saveUserGrade(onboardingUserData: UserOnboardingData, context: Context) {
        // Runs on the Default dispatcher within viewModelScope, so the work is cancelled if the
        // ViewModel is cleared before it finishes.
        viewModelScope.launch(CoroutineName("saveUserGrade") + Dispatchers.Default) {
            // The onboarding grade is mapped to the model Grade by its enum name through
            // Grade.from. A null grade or a missing authenticated user ends the coroutine without
            // saving or scheduling.
            val grade = onboardingUserData.grade?.name ?: return@launch
            val user = authUseCase.getAuthenticatedUser() ?: return@launch
            user.grade = Grade.from(grade)
            userRepository.saveUserProfileLocal(user)
            UpdateUserWorker.schedule(user, context)
        }
    }
}
