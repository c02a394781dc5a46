/*
 * A callback for an upcoming session click; its invoke ignores the session and does nothing.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import com.velrilix.android.data.model.Dashboard

private object HomeScreenUpcomingSessionClick : (Dashboard.UpcomingSession) -> Unit {
    override fun invoke(p1: Dashboard.UpcomingSession) {}
}
