/*
 * Click handler that forwards a tap to the view model's past-sessions callback.
 */
package com.aldavio.velrilix.ui.routes.videosession.upcomingsessions

internal class PastSessionsClick(
    private val viewModel: UpcomingSessionsViewModel
): () -> Unit {
    override fun invoke() {
        viewModel.onPastSessionClicked()
    }
}
