/*
 * Click handler for the arrow button; it calls the same view model method as PastSessionsClick, so
 * the button and its row act alike.
 */
package com.aldavio.velrilix.ui.routes.videosession.upcomingsessions

internal class PastSessionsRowClick(
    private val viewModel: UpcomingSessionsViewModel
): () -> Unit {
    override fun invoke() {
        viewModel.onPastSessionClicked()
    }
}
