/*
 * Callback object that takes a loaded class's UI state and forwards it unchanged to the view
 * model's unEnrollClicked.
 */
package com.aldavio.velrilix.ui.routes.userclass

private class OnUnEnrollClicked constructor(private val viewModel: UserClassViewModel) :
    (UserClassViewModel.UiState.Loaded.ClassUiState) -> Unit {
    override fun invoke(classUiState: UserClassViewModel.UiState.Loaded.ClassUiState) {
        viewModel.unEnrollClicked(classUiState)
    }
}
