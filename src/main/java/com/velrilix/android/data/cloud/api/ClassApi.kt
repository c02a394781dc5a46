/*
 * Declares the Retrofit calls to create, edit, remove and fetch a class. Each method takes its
 * full relative path through @Url, so callers pass a value such as one from ClassEndpoints. Each
 * returns a Call that does nothing until the caller executes or enqueues it.
 */
package com.velrilix.android.data.cloud.api

import com.velrilix.android.data.cloud.request.AddClassRequest
import com.velrilix.android.data.cloud.request.EditClassRequest
import com.velrilix.android.data.cloud.response.UserResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface ClassApi {

    @POST
    fun add(
        @Url endpoint: String,
        @Body body: AddClassRequest
    ): Call<UserResponse>

    @PUT
    fun update(
        @Url endpoint: String,
        @Body body: EditClassRequest
    ): Call<UserResponse>

    /**
     * The DELETE carries no body, so both classId and reason are sent as query parameters.
     */
    @DELETE
    fun delete(
        @Url endpoint: String,
        @Query("classId") classId : String,
        @Query("reason") reason: String
    ): Call<UserResponse>

    @GET
    fun get(
        @Url endpoint: String,
        @Query("classId") classId : String
    ): Call<UserResponse.Class>
}
