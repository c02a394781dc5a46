/*
 * Adapts the view model's add-student action into a no-argument callback object.
 */
package com.aldavio.velrilix.ui.routes.userclass

private class OnAddStudentClicked constructor(private val viewModel: UserClassViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.onAddStudentClicked()
    }
}
