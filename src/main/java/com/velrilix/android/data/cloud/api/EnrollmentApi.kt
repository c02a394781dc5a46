/*
 * Declares the Retrofit calls to discover students and classes and to move students into and out
 * of classes. The two GET calls return lists for discovery. Each enrollment action is a POST with
 * its own request body, and each returns a UserResponse. Paths are passed in through @Url,
 * normally from EnrollmentEndpoints.
 */
package com.velrilix.android.data.cloud.api

import com.velrilix.android.data.cloud.request.ApproveClassEnrollmentRequest
import com.velrilix.android.data.cloud.request.CompletePaidClassEnrollmentRequest
import com.velrilix.android.data.cloud.request.EnrollIntoClassRequest
import com.velrilix.android.data.cloud.request.EnrollStudentsRequest
import com.velrilix.android.data.cloud.request.RequestClassEnrollmentRequest
import com.velrilix.android.data.cloud.request.UnEnrollFromClassRequest
import com.velrilix.android.data.cloud.response.DiscoverClassResponse
import com.velrilix.android.data.cloud.response.DiscoverStudentResponse
import com.velrilix.android.data.cloud.response.UserResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface EnrollmentApi {

    /**
     * classId is sent as a query parameter, so the student list is requested for one class.
     */
    @GET
    fun students(
        @Url endpoint: String,
        @Query("classId") classId : String
    ): Call<List<DiscoverStudentResponse>>

    /**
     * Sends no query parameters; the reply is parsed directly into a list of
     * DiscoverClassResponse.
     */
    @GET
    fun classes(
        @Url endpoint: String
    ): Call<List<DiscoverClassResponse>>

    @POST
    fun enrollStudents(
        @Url endpoint: String,
        @Body body: EnrollStudentsRequest
    ): Call<UserResponse>

    @POST
    fun enrollIntoClass(
        @Url endpoint: String,
        @Body body: EnrollIntoClassRequest
    ): Call<UserResponse>

    @POST
    fun unEnrollFromClass(
        @Url endpoint: String,
        @Body body: UnEnrollFromClassRequest
    ): Call<UserResponse>

    /**
     * The request, approve and paid-completion calls each go to their own path. This interface
     * does not enforce any order among them.
     */
    @POST
    fun requestClassEnrollment(
        @Url endpoint: String,
        @Body body: RequestClassEnrollmentRequest
    ): Call<UserResponse>

    @POST
    fun approveClassEnrollment(
        @Url endpoint: String,
        @Body body: ApproveClassEnrollmentRequest
    ): Call<UserResponse>

    @POST
    fun completePaidClassEnrollment(
        @Url endpoint: String,
        @Body body: CompletePaidClassEnrollmentRequest
    ): Call<UserResponse>
}
