/*
 * Composable function object that fills the free-session card from a loaded class and forwards the
 * card's button to the view model.
 */
package com.aldavio.velrilix.ui.routes.userclass

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class FreeSessionContent constructor(
    private val stateValue: UserClassViewModel.UiState,
    private val viewModel: UserClassViewModel
) :
    @Composable
    () -> Unit {
    @Composable
    override fun invoke() {
        // Requires a Loaded state, or the cast throws; the smart cast then also covers the teacher
        // read.
        FreeSessionCard(
            modifier = Modifier,
            sessionsLeft = (stateValue as UserClassViewModel.UiState.Loaded).userClass.freeSessions,
            mentorName = stateValue.userClass.teacher.name,
            onButtonClick = viewModel::onFreeSessionClicked
        )
    }
}
