/*
 * Holds the role chosen on the onboarding role screen and, when the user moves on, saves that role
 * and continues to the grade screen. The starting data is read from the saved route arguments with
 * Gson. The screen reports each pick through onRoleSelected, which updates selectedRoleFlow.
 * onNextPressed then reads that flow, starts a background save of the role and the onboarding
 * name, and navigates.
 */
package com.aldavio.velrilix.ui.routes.onboarding

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.model.User
import com.velrilix.android.data.model.UserOnboardingData
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.worker.UpdateUserWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class InputRoleViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val routeNavigator: RouteNavigator,
    private val authUseCase: AuthUseCase,
    private val userRepository: UserRepository,
    private val gson: Gson
) : ViewModel(), RouteNavigator by routeNavigator {

    val onboardingUserData: UserOnboardingData = InputRoleRoute.getOnboardingUserData(gson, savedStateHandle)
    /**
     * Starts from the role already carried in the route data, so an earlier choice shows as
     * selected.
     */
    val selectedRoleFlow = MutableStateFlow(onboardingUserData.role)

    fun onNextPressed(context: Context) {
        // Only Student and Teacher lead anywhere; any other value leaves the user on this screen
        // with nothing saved.
        when (val role = selectedRoleFlow.value) {
            is UserOnboardingData.OnboardingUserRole.Student -> {
                // saveUserRole only launches a coroutine and returns at once, so navigation
                // happens before the save finishes.
                saveUserRole(role, context)
                navigateToRoute(
                    InputGradeRoute.route(
                        gson,
                        onboardingUserData.copy(
                            role = UserOnboardingData.OnboardingUserRole.Student()
                        )
                    )
                )
            }

            is UserOnboardingData.OnboardingUserRole.Teacher -> {
                saveUserRole(role, context)
                navigateToRoute(InputGradeRoute.route(
                    gson,
                    onboardingUserData.copy(
                        role = UserOnboardingData.OnboardingUserRole.Teacher()
                    )
                ))
            }

            else -> Unit
        }
    }

    private fun saveUserRole(newRole: UserOnboardingData.OnboardingUserRole, context: Context) {
        viewModelScope.launch(CoroutineName("saveUserRole") + Dispatchers.Default) {
            // With no authenticated user, nothing is saved locally and no worker is scheduled.
            val user = authUseCase.getAuthenticatedUser() ?: return@launch
            // The onboarding role is mapped to the stored user role through its name.
            user.role = User.Role.from(newRole.name)
            user.name = onboardingUserData.name
            // The profile is saved locally first, then UpdateUserWorker is scheduled with the same
            // user object.
            userRepository.saveUserProfileLocal(user)
            UpdateUserWorker.schedule(user, context)
        }
    }

    fun onRoleSelected(role: UserOnboardingData.OnboardingUserRole) {
        selectedRoleFlow.value = role
    }
}
