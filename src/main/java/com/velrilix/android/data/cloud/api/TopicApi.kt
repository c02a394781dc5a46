/*
 * Retrofit interface for class topics; every method takes its path through @Url and returns a Call
 * that runs only when executed or enqueued. Get, add and update answer with a single topic object,
 * while delete answers with a whole UserResponse.
 */
package com.velrilix.android.data.cloud.api

import com.velrilix.android.data.cloud.request.AddTopicRequest
import com.velrilix.android.data.cloud.request.UpdateTopicRequest
import com.velrilix.android.data.cloud.response.ClassTopicTagsResponse
import com.velrilix.android.data.cloud.response.UserResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface TopicApi{

    @GET
    fun get(@Url apiEndpoint: String,
            @Query("topicId") id: String,
            @Query("classId") classId: String): Call<UserResponse.Class.Topic>

    @POST
    fun add(@Url apiEndpoint: String, @Body addTopicReq: AddTopicRequest): Call<UserResponse.Class.Topic>

    @PUT
    fun update(@Url apiEndpoint: String, @Body req: UpdateTopicRequest): Call<UserResponse.Class.Topic>

    /**
     * Delete sends id, classId and archiveReason as query parameters rather than a body.
     */
    @DELETE
    fun delete(@Url apiEndpoint: String,
               @Query("id") id: String,
               @Query("classId") classId: String,
               @Query("archiveReason") archiveReason: String) : Call<UserResponse>

    /**
     * Needs only the path and returns the full tag listing.
     */
    @GET
    fun classTopicTags(@Url apiEndpoint: String): Call<ClassTopicTagsResponse>

}
