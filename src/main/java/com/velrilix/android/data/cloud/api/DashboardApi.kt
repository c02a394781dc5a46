/*
 * Declares the Retrofit calls to read the dashboard, save its session preferences and fetch
 * earnings for one month. Each path is passed in through @Url, normally from DashboardEndpoints.
 */
package com.velrilix.android.data.cloud.api

import com.velrilix.android.data.cloud.response.DashboardResponse
import com.velrilix.android.data.cloud.response.MonthlyEarningsResponse
import com.velrilix.android.data.cloud.response.UpdateDashboardResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface DashboardApi {

    @GET
    fun getDashboard(
        @Url endpoint: String,
    ): Call<DashboardResponse>

    /**
     * The body uses the same SessionPreferences type that is nested in DashboardResponse, so the
     * type read by getDashboard is the type sent here.
     */
    @PUT
    fun updateSessionPreferences(
        @Url endpoint: String,
        @Body body: DashboardResponse.DashboardData.SessionPreferences
    ): Call<UpdateDashboardResponse>

    /**
     * month and year are sent as query parameters, and this code sets no range on either.
     */
    @GET
    fun getMonthlyEarnings(
        @Url endpoint: String,
        @Query("month") month: Int,
        @Query("year") year: Int
    ): Call<MonthlyEarningsResponse>
}
