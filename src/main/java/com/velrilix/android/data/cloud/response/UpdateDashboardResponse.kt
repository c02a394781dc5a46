/*
 * Carries the session preferences that a dashboard update returns, reusing the nested dashboard
 * type.
 */
package com.velrilix.android.data.cloud.response

data class UpdateDashboardResponse(
    val updatedSessionPreference: DashboardResponse.DashboardData.SessionPreferences
)
