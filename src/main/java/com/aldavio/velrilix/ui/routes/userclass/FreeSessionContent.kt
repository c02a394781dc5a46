package com.aldavio.velrilix.ui.routes.userclass

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable function object that renders the free-session card. Its state must be Loaded when
 * invoked.
 */
private class FreeSessionContent constructor(
    private val stateValue: UserClassViewModel.UiState,
    private val viewModel: UserClassViewModel
) :
    @Composable
    () -> Unit {
    @Composable
    override fun invoke() {
        FreeSessionCard(
            modifier = Modifier,
            freeSessions = (stateValue as UserClassViewModel.UiState.Loaded).userClass.freeSessions,
            teacherName = stateValue.userClass.teacher.name,
            onFreeSessionClicked = viewModel::onFreeSessionClicked
        )
    }
}
