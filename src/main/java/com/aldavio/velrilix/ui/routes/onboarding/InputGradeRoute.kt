/*
 * Defines the grade-input destination, whose route carries the onboarding data as a JSON path
 * segment. route(gson, data) serializes the data with Gson, passes it through formatUris and puts
 * it in place of the placeholder, while getOnboardingUserData reverses those steps from the saved
 * arguments. Content collects the view model's selected grade as state and connects the screen
 * callbacks to the view model.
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

object InputGradeRoute : NavRoute<InputGradeViewModel> {

    private const val ARG_ONBOARDING_DATA = "onboardingData"

    override val route =
        NavigationRoute(name = "inputGrade/{$ARG_ONBOARDING_DATA}")

    fun route(gson: Gson, userOnboardingData: UserOnboardingData) = NavigationRoute(
        name = route.name.replace(
            oldValue = "{$ARG_ONBOARDING_DATA}",
            newValue = gson.toJson(userOnboardingData).formatUris()
        )
    )

    fun getOnboardingUserData(gson: Gson, savedStateHandle: SavedStateHandle) =
        savedStateHandle.get<String>(ARG_ONBOARDING_DATA)!!.unFormatUris().toOnboardingUserData(gson)!!

    @Composable
    override fun viewModel(): InputGradeViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: InputGradeViewModel) {
        // The screen recomposes whenever selectedGrade emits.
        val selectedGrade = viewModel.selectedGrade.collectAsState()
        val context = LocalContext.current

        InputGradeScreen(
            userOnboardingData = viewModel.onboardingUserData,
            selectedGrade = selectedGrade.value,
            onGradeSelected = viewModel::onGradeSelected,
            onNextPressed = { viewModel.onNextPressed(context) },
            onBackPressed = { viewModel.navigateUp() }
        )
    }
}
