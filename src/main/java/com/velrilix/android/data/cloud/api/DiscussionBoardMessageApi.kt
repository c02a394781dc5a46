/*
 * Declares the Retrofit calls to post, edit and delete discussion board messages, with paths taken
 * from DiscussionBoardMessageEndpoints.
 */
package com.velrilix.android.data.cloud.api

import com.velrilix.android.data.cloud.request.AddOrEditDiscussionBordMessageRequest
import com.velrilix.android.data.cloud.response.DiscussionBoardMessageResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface DiscussionBoardMessageApi {
    @POST
    fun add(
        @Url endpoint: String,
        @Body body: AddOrEditDiscussionBordMessageRequest
    ): Call<DiscussionBoardMessageResponse>

    /**
     * Add and update send the same request type, so one request model serves both calls.
     */
    @PUT
    fun update(
        @Url endpoint: String,
        @Body body: AddOrEditDiscussionBordMessageRequest
    ): Call<DiscussionBoardMessageResponse>

    /**
     * Returns Call<Any>, so the response body is not parsed into a specific model.
     */
    @DELETE
    fun delete(
        @Url endpoint: String,
        @Query("id") id: String
    ): Call<Any>
}
