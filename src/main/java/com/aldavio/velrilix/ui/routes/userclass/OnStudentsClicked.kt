/*
 * Adapts the view model's students action into a no-argument callback object.
 */
package com.aldavio.velrilix.ui.routes.userclass

private class OnStudentsClicked constructor(
    private val viewModel: UserClassViewModel
) :
    () -> Unit {
    override fun invoke() {
        viewModel.onStudentsClicked()
    }
}
