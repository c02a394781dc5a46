/*
 * Adapts the view model's message-teacher action into a no-argument callback object.
 */
package com.aldavio.velrilix.ui.routes.userclass

private class OnMessageTeacherClicked constructor(private val viewModel: UserClassViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.onMessageTeacherClicked()
    }
}
