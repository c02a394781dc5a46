/*
 * Wraps three dashboard network calls in suspend functions: fetching the dashboard, updating
 * session preferences and fetching monthly earnings. Each one switches to the injected IO
 * dispatcher and calls the Retrofit API with a URL taken from the endpoints object. It then awaits
 * the response and maps it to a LocalResult. A non-null body becomes Success, a null body becomes
 * an Error with the message "Null Response", and any thrown Exception becomes an Error carrying
 * that exception. No state is shared between calls beyond the injected dependencies.
 */
package com.velrilix.android.data.cloud.service

import com.velrilix.android.data.cloud.api.DashboardApi
import com.velrilix.android.data.cloud.api.DashboardEndpoints
import com.velrilix.android.data.cloud.response.DashboardResponse
import com.velrilix.android.data.cloud.response.MonthlyEarningsResponse
import com.velrilix.android.data.cloud.response.UpdateDashboardResponse
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.withContext
import retrofit2.awaitResponse

class DashboardWebService @Inject constructor(
    private val dashboardApi: DashboardApi,
    private val dashboardEndpoints: DashboardEndpoints,
    private val dispatchers: LocalDispatchers
) {

    suspend fun getDashboard(): LocalResult<DashboardResponse> {
        // withContext returns the value of the try/catch block, so that value is the method's
        // result.
        return withContext(dispatchers.io) {
            try {
                val deferred = dashboardApi.getDashboard(dashboardEndpoints.getDashboard)
                // awaitResponse suspends until the call completes. body() is null for non-2xx
                // statuses, so HTTP failures reach the "Null Response" branch rather than the
                // catch.
                val response = deferred.awaitResponse().body()
                if(response != null) {
                    LocalResult.Success(response)
                } else { LocalResult.Error(Throwable("Null Response"))}
            } catch (e: Exception) {
                // Exceptions thrown while building or awaiting the call are returned as Error
                // instead of propagating to the caller.
                LocalResult.Error(e)
            }
        }
    }

    suspend fun updateSessionPreferences(sessionPreferences: DashboardResponse.DashboardData.SessionPreferences): LocalResult<UpdateDashboardResponse> {
        return withContext(dispatchers.io) {
            try {
                // The preferences object is sent as the request payload to the update endpoint.
                val deferred = dashboardApi.updateSessionPreferences(dashboardEndpoints.updateSessionPreferences, sessionPreferences)
                val response = deferred.awaitResponse().body()
                if(response != null) {
                    LocalResult.Success(response)
                } else { LocalResult.Error(Throwable("Null Response"))}
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }

    suspend fun getMonthlyEarnings(month: Int, year: Int): LocalResult<MonthlyEarningsResponse> {
        return withContext(dispatchers.io) {
            try {
                // month and year are forwarded unchanged, with no range check here.
                val deferred = dashboardApi.getMonthlyEarnings(dashboardEndpoints.getMonthlyEarnings, month, year)
                val response = deferred.awaitResponse().body()
                if(response != null) {
                    LocalResult.Success(response)
                } else { LocalResult.Error(Throwable("Null Response"))}
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }

}
