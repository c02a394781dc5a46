/*
 * Registers the edit-grade screen as a navigation destination: it gets its view model through
 * Hilt, turns the view model's state flow into Compose state, and hands each user action from the
 * screen straight to the matching view model method.
 */
package com.aldavio.velrilix.ui.routes.editprofile.editgrade

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute

object EditUserGradeRoute : NavRoute<EditUserGradeViewModel> {
    override val route: NavigationRoute = NavigationRoute("editUserGradeRoute/")

    const val EDIT_GRADE_SUCCESS_RESULT = "editUserGradeSuccess"

    @Composable
    override fun viewModel(): EditUserGradeViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: EditUserGradeViewModel) {
        // Each new emission from the flow recomposes Content, so the screen always renders the
        // latest UiState.
        val uiState: EditUserGradeViewModel.UiState by viewModel.uiStateFlow.collectAsState()
        // The callbacks are view model method references, so all the logic for these actions lives
        // in the view model.
        EditUserGradeScreen(
            modifier = Modifier,
            uiState = uiState,
            onNewGradeSelected = viewModel::onNewGradeSelected,
            onPhoneNumberAcknowledged = viewModel::onPhoneNumberAcknowledged,
            onOtpSubmitted = viewModel::onOtpSubmitted,
            onErrorDismissed = viewModel::onErrorDismissed,
            navigateUp = viewModel::navigateUp
        )
    }
}
