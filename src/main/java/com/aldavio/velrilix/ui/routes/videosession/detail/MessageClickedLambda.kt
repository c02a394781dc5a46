/*
 * Function object that passes a clicked user id on to the view model's onMessagedClicked.
 */
package com.aldavio.velrilix.ui.routes.videosession.detail

internal class MessageClickedLambda(
    private val viewModel: SessionDetailViewModel,
): (String) -> Unit {
    override fun invoke(userId: String) {
        viewModel.onMessagedClicked(userId)
    }
}
