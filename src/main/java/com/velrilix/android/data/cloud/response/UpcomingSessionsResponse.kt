/*
 * Wraps the upcoming sessions list, and toAppModel returns this same instance unchanged.
 */
package com.velrilix.android.data.cloud.response

data class UpcomingSessionsResponse(
    val upcomingSessions: List<SessionsResponse>
) : CloudResponse<UpcomingSessionsResponse>() {
    override fun toAppModel() = this
}
