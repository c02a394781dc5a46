/*
 * No-argument callback object that forwards clicks to the view model's payClicked.
 */
package com.aldavio.velrilix.ui.routes.userclass

private class OnPayClicked constructor(private val viewModel: UserClassViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.payClicked()
    }
}
