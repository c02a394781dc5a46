/*
 * Retrofit calls for skill tasks; each takes its path via @Url and answers with an
 * AddSkillTaskResponse.
 */
package com.velrilix.android.data.cloud.api

import com.velrilix.android.data.cloud.request.AddSkillTaskRequest
import com.velrilix.android.data.cloud.response.AddSkillTaskResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface SkillTaskApi {
    @POST
    fun add(
        @Url apiEndpoint: String,
        @Body request: AddSkillTaskRequest
    ): Call<AddSkillTaskResponse>

    /**
     * Approval is a GET whose id and approve flag travel as query parameters.
     */
    @GET
    fun approve(
        @Url apiEndpoint: String,
        @Query("id") id: String,
        @Query("approve") approve: Boolean
    ): Call<AddSkillTaskResponse>
}
