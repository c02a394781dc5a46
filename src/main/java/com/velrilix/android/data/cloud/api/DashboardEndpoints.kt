/*
 * Relative paths for DashboardApi; the preference and earnings paths sit under the dashboard path.
 */
package com.velrilix.android.data.cloud.api

open class DashboardEndpoints {

    open val getDashboard = "api/v1/dashboard"
    open val updateSessionPreferences = "api/v1/dashboard/sessionPreferences"
    open val getMonthlyEarnings = "api/v1/dashboard/monthlyEarnings"
}
