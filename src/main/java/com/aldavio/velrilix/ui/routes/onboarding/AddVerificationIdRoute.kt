/*
 * Defines a navigation destination that carries onboarding data as a JSON string inside its route
 * path. route() fills the path placeholder by serializing with Gson and then applying formatUris,
 * and getOnboardingUserData reverses those steps from the SavedStateHandle, so the two must stay
 * symmetric. Content feeds the Hilt-provided view model's collected UI state into the screen.
 */
package com.aldavio.velrilix.ui.routes.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import com.google.gson.Gson
import com.velrilix.android.data.model.UserOnboardingData
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.formatUris
import com.velrilix.android.data.utils.toOnboardingUserData
import com.velrilix.android.data.utils.unFormatUris

object AddVerificationIdRoute: NavRoute<AddVerificationIdsViewModel> {
    /**
     * The same key names the path placeholder and is read back from the SavedStateHandle, so both
     * uses must match.
     */
    private const val ARG_ONBOARDING_DATA = "onboardingData"

    override val route: NavigationRoute =
        NavigationRoute("addVerificationIds/{$ARG_ONBOARDING_DATA}")

    // Serializes the onboarding data to JSON and embeds it in the route path
    fun route(gson: Gson, userOnboardingData: UserOnboardingData) = NavigationRoute(
        route.name.replace(
            "{$ARG_ONBOARDING_DATA}",
            gson.toJson(userOnboardingData).formatUris(),
        )
    )

    /**
     * Throws if the argument is absent or fails to parse, because of both non-null assertions.
     */
    fun getOnboardingUserData(gson: Gson, savedStateHandle: SavedStateHandle): UserOnboardingData =
        savedStateHandle.get<String>(ARG_ONBOARDING_DATA)!!
            .unFormatUris()
            .toOnboardingUserData(gson)!!

    @Composable
    override fun viewModel(): AddVerificationIdsViewModel =
        hiltViewModel<AddVerificationIdsViewModel>()

    @Composable
    override fun Content(viewModel: AddVerificationIdsViewModel) {
        // Selecting a photo calls onNextPressed directly, so a pick also moves the flow forward.
        AddVerificationIdsScreen(
            state = viewModel.uiStateLiveData.collectAsState().value,
            onPhotoSelected = viewModel::onNextPressed,
            onBackPressed = viewModel::navigateUp
        )
    }
}
