/*
 * Wraps pending session entries; since it is its own app model, conversion returns this same
 * object.
 */
package com.velrilix.android.data.cloud.response

data class PendingSessionsResponse(
    val pendingSessions: List<SessionsResponse>
) : CloudResponse<PendingSessionsResponse>() {
    override fun toAppModel(): PendingSessionsResponse {
        return this
    }
}
