/*
 * Reads the onboarding data passed in this destination's saved arguments, and when a name is
 * submitted it navigates to the role-input route with that data. Navigation calls are delegated to
 * the injected RouteNavigator, so navigateToRoute here runs through it.
 */
package com.aldavio.velrilix.ui.routes.onboarding

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.utils.LocalDispatchers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.launch

class EnterNameViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val settingsManager: SettingsManager,
    private val gson: Gson
) : ViewModel(), RouteNavigator by routeNavigator {

    private val onboardingUserData = EnterNameRoute.getOnboardingUserData(gson, savedStateHandle)

    val name = onboardingUserData.name

    fun onNameEntered(name: String) {
        // Runs on the default dispatcher. Since copy leaves onboardingUserData untouched, repeated
        // calls each start from the original data with only name replaced.
        viewModelScope.launch(context = CoroutineName("onNameEntered") + dispatchers.default) {
            navigateToRoute(
                route = InputRoleRoute.route(
                    gson, userOnboardingData = onboardingUserData
                        .copy(name = name)
                )
            )

        }

    }

}
