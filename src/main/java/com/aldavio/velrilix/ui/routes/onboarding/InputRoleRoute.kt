/*
 * Declares the navigation route for the role step of onboarding. The onboarding data travels as
 * Gson JSON embedded in the route path. That JSON is passed through formatUris when the route is
 * built and through unFormatUris when it is read back. Content collects the ViewModel's selected
 * role and wires the screen callbacks to the ViewModel.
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

object InputRoleRoute : NavRoute<InputRoleViewModel> {

    private const val ARG_ONBOARDING_DATA = "onboardingData"

    override val route: NavigationRoute = NavigationRoute("inputRole/{$ARG_ONBOARDING_DATA}")

    fun route(gson: Gson, userOnboardingData: UserOnboardingData): NavigationRoute {
        val onboardingJson = gson.toJson(userOnboardingData).formatUris()
        // Substitutes the encoded JSON for the placeholder, so "inputRole/{onboardingData}"
        // becomes "inputRole/" followed by that JSON.
        return NavigationRoute(route.name.replace("{$ARG_ONBOARDING_DATA}", onboardingJson))
    }

    fun getOnboardingUserData(
        gson: Gson,
        savedStateHandle: SavedStateHandle
    ): UserOnboardingData {
        // Both non-null assertions throw if the argument is absent or does not decode. This
        // therefore needs a back stack entry built from route(gson, data).
        val encodedUserData = savedStateHandle.get<String>(ARG_ONBOARDING_DATA)!!
        return encodedUserData.unFormatUris().toOnboardingUserData(gson)!!
    }

    @Composable
    override fun viewModel(): InputRoleViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: InputRoleViewModel) {
        val selectedRole = viewModel.selectedRoleFlow.collectAsState()
        // Context is read during composition because onNextPressed needs it later, outside
        // composition.
        val context = LocalContext.current
        InputRoleScreen(
            data = viewModel.onboardingUserData,
            role = selectedRole.value,
            onRoleSelected = viewModel::onRoleSelected,
            onNextPressed = { viewModel.onNextPressed(context) },
            onBackPressed = { viewModel.navigateUp() },
        )
    }
}
