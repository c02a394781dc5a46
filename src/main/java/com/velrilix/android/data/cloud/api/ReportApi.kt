/*
 * Declares one POST call that sends a ReportRequest to the given path and parses the reply as a
 * SuccessResponse.
 */
package com.velrilix.android.data.cloud.api

import com.velrilix.android.data.cloud.request.ReportRequest
import com.velrilix.android.data.cloud.response.SuccessResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ReportApi {

    @POST
    fun report(
        @Url endpoint: String,
        @Body body: ReportRequest
    ): Call<SuccessResponse>
}
