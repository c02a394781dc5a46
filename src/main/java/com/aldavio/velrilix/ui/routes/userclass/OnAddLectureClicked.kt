/*
 * Adapts the view model's add-lecture action into a no-argument callback object.
 */
package com.aldavio.velrilix.ui.routes.userclass

private class OnAddLectureClicked constructor(private val viewModel: UserClassViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.onAddLectureClicked()
    }
}
