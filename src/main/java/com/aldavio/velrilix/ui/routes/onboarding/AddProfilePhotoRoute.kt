/*
 * Defines the navigation route for the profile-photo onboarding step and shows its screen.
 * Onboarding data is serialized to JSON, passed through formatUris and placed in the path. On
 * arrival, it is read back from saved state. Content feeds the view model's state to the screen
 * and forwards photo picks and back presses to it.
 */
package com.aldavio.velrilix.ui.routes.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import com.google.gson.Gson
import com.velrilix.android.data.model.UserOnboardingData
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.formatUris
import com.velrilix.android.data.utils.toOnboardingUserData
import com.velrilix.android.data.utils.unFormatUris

object AddProfilePhotoRoute : NavRoute<AddProfilePhotoViewModel> {

    /**
     * The saved-state key and the route's placeholder must stay identical.
     */
    private const val ARG_ONBOARDING_DATA = "onboardingData"

    override val route = NavigationRoute("addProfilePhoto/{onboardingData}")

    fun route(gson: Gson, userOnboardingData: UserOnboardingData): NavigationRoute {
        // formatUris here must stay paired with unFormatUris in getOnboardingUserData, or decoding
        // breaks.
        val data = gson.toJson(userOnboardingData).formatUris()
        return NavigationRoute(route.name.replace("{$ARG_ONBOARDING_DATA}", data))
    }

    /**
     * Throws if the argument is absent or fails to parse.
     */
    fun getOnboardingUserData(gson: Gson, savedStateHandle: SavedStateHandle): UserOnboardingData =
        savedStateHandle.get<String>(ARG_ONBOARDING_DATA)!!.unFormatUris().toOnboardingUserData(gson)!!

    @Composable
    override fun viewModel(): AddProfilePhotoViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: AddProfilePhotoViewModel) {
        val onboardingUiState = viewModel.uiStateLiveData.collectAsState()
        // The composition's context is captured for onPhotoSelected.
        val context = LocalContext.current
        AddProfilePhotoScreen(
            onPhotoSelected = { newPictureUri ->
                viewModel.onPhotoSelected(newPictureUri, context)
            },
            state = onboardingUiState.value,
            onBackPressed = { viewModel.navigateUp() }
        )
    }
}
