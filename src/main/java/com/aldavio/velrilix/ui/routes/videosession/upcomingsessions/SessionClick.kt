/*
 * Click handler bound to one session, so each row hands its own SessionsResponse to the view model
 * when tapped.
 */
package com.aldavio.velrilix.ui.routes.videosession.upcomingsessions

import com.velrilix.android.data.cloud.response.SessionsResponse

internal class SessionClick(
    private val viewModel: UpcomingSessionsViewModel,
    private val session: SessionsResponse
): () -> Unit {
    override fun invoke() {
        viewModel.onSessionClicked(session)
    }
}
