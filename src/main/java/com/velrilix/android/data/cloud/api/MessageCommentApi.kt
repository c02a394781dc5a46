/*
 * Declares the Retrofit calls to add, list, like and delete comments on a message, with paths
 * taken from MessageCommentEndpoints.
 */
package com.velrilix.android.data.cloud.api

import com.velrilix.android.data.cloud.request.AddMessageCommentRequest
import com.velrilix.android.data.cloud.response.MessageCommentResponse
import com.velrilix.android.data.cloud.response.SuccessResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface MessageCommentApi {
    @POST
    fun add(
        @Url endpoint: String,
        @Body body: AddMessageCommentRequest
    ): Call<MessageCommentResponse>

    /**
     * messageId and filter are both sent as query parameters, and filter is passed through as a
     * raw string.
     */
    @GET
    fun getMessageComments(
        @Url endpoint: String,
        @Query("messageId") messageId: String,
        @Query("filter") filter: String
    ): Call<List<MessageCommentResponse>>

    /**
     * Liking is a GET with the comment id in the id query parameter. The Kotlin parameter is named
     * grade, but only the annotation's name reaches the request.
     */
    @GET
    fun like(
        @Url endpoint: String,
        @Query("id") grade: String,
    ): Call<MessageCommentResponse>

    @DELETE
    fun delete(
        @Url endpoint: String,
        @Query("id") id: String
    ): Call<SuccessResponse>
}
