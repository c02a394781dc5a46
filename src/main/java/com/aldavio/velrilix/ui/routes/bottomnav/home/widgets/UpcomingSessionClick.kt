package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.runtime.Stable
import com.velrilix.android.data.model.Dashboard

/**
 * OnClick callback with no parameters wrapper for the onUpcomingSessionClicked lambda. This avoids using
 * lambdas and instead uses a class - allowing us to compare identities and avoid unnecessary
 * recomposition.
 */
@Stable
class UpcomingSessionClick(
    private val onUpcomingSessionClicked: (upcomingSession: Dashboard.UpcomingSession) -> Unit,
    private val session: Dashboard.UpcomingSession
) : () -> Unit {
    /**
     * Passes the session captured at construction; a new session means building a new wrapper.
     */
    override fun invoke() { onUpcomingSessionClicked.invoke(session) }
}
