/*
 * Defines the enter-name onboarding destination, which carries all of the onboarding data as JSON
 * inside one path argument. route(gson, data) builds the concrete path on the sending side.
 * getOnboardingUserData turns the stored argument back into UserOnboardingData on the receiving
 * side, so both must use the same argument key and encoding.
 */
package com.aldavio.velrilix.ui.routes.onboarding

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle

import com.google.gson.Gson
import com.velrilix.android.data.model.UserOnboardingData
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.formatUris
import com.velrilix.android.data.utils.toOnboardingUserData
import com.velrilix.android.data.utils.unFormatUris

object EnterNameRoute : NavRoute<EnterNameViewModel> {

    private const val ARG_ONBOARDING_DATA = "onboardingData"

    override val route: NavigationRoute =
        NavigationRoute("enterName/{$ARG_ONBOARDING_DATA}")

    // Onboarding data travels in the route as URI-safe JSON.
    fun route(gson: Gson, userOnboardingData: UserOnboardingData): NavigationRoute {
        val onboardingData = gson.toJson(userOnboardingData).formatUris()
        // Fills the template's placeholder, turning enterName/{onboardingData} into enterName/
        // followed by the encoded JSON.
        return NavigationRoute(
            route.name.replace("{$ARG_ONBOARDING_DATA}", onboardingData)
        )
    }

    fun getOnboardingUserData(gson: Gson, savedStateHandle: SavedStateHandle): UserOnboardingData {
        // A missing argument, or a null result from parsing, throws a NullPointerException instead
        // of giving a default.
        val unFormatArgsValue = savedStateHandle.get<String>(ARG_ONBOARDING_DATA)!!.unFormatUris()
        return unFormatArgsValue.toOnboardingUserData(gson)!!
    }

    @Composable
    override fun viewModel(): EnterNameViewModel {
        return hiltViewModel()
    }

    @Composable
    override fun Content(viewModel: EnterNameViewModel) {
        EnterNameScreen(viewModel.name, onNameEntered = { viewModel.onNameEntered(it) })
    }
}
