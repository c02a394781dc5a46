/*
 * Declares the Retrofit calls to add, edit, delete, fetch and search schools, with each path
 * passed in through @Url. Add, update and delete all return the same SuccessResponse type.
 */
package com.velrilix.android.data.cloud.api

import com.velrilix.android.data.cloud.request.AddSchoolRequest
import com.velrilix.android.data.cloud.request.EditSchoolRequest
import com.velrilix.android.data.cloud.response.SchoolResponse
import com.velrilix.android.data.cloud.response.SearchSchoolsResponse
import com.velrilix.android.data.cloud.response.SuccessResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface SchoolApi {

    @POST
    fun add(
        @Url endpoint: String,
        @Body body: AddSchoolRequest
    ): Call<SuccessResponse>

    @PUT
    fun update(
        @Url endpoint: String,
        @Body body: EditSchoolRequest
    ): Call<SuccessResponse>

    /**
     * Delete and get both identify the school only by the schoolId query parameter.
     */
    @DELETE
    fun delete(
        @Url endpoint: String,
        @Query("schoolId") schoolId : String,
    ): Call<SuccessResponse>

    @GET
    fun get(
        @Url endpoint: String,
        @Query("schoolId") schoolId : String,
    ): Call<SchoolResponse>

    /**
     * Search sends only a city query parameter and parses the reply as a single
     * SearchSchoolsResponse, not a list.
     */
    @GET
    fun search(
        @Url endpoint: String,
        @Query("city") city: String
    ): Call<SearchSchoolsResponse>
}
