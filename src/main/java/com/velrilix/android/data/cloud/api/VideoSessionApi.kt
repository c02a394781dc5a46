/*
 * Retrofit interface for booking and running video sessions: reading a teacher's booking
 * preferences, listing pending, upcoming and past sessions, then requesting, accepting,
 * confirming, cancelling, starting and completing a session. Every method takes its path through
 * @Url and returns a Call that does nothing until executed or enqueued. All state changes travel
 * as requests with query parameters and no body; only markSessionCompleted uses POST, the rest use
 * GET.
 */
package com.velrilix.android.data.cloud.api

import com.velrilix.android.data.cloud.response.BookingPreferencesResponse
import com.velrilix.android.data.cloud.response.PendingSessionsResponse
import com.velrilix.android.data.cloud.response.RequestVideoSessionResponse
import com.velrilix.android.data.cloud.response.SessionsResponse
import com.velrilix.android.data.cloud.response.StartVideoSessionResponse
import com.velrilix.android.data.cloud.response.SuccessResponse
import com.velrilix.android.data.cloud.response.UpcomingSessionsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Nullable query arguments such as classId and orderId are dropped from the URL when null;
 * getPastSession pages with skip and count.
 */
interface VideoSessionApi {

    // get the booking preferences of the given teacher
    @GET
    fun getBookingPreference(
        @Url apiEndpoint: String,
        @Query("teacherId") teacherId: String
    ): Call<BookingPreferencesResponse>


    // get all pending requests for this teacher
    @GET
    fun getPendingSessionsForThisTeacher(
        @Url apiEndpoint: String,
        @Query("teacherId") teacherId: String
    ): Call<PendingSessionsResponse>

    // get all pending requests of the user
    @GET
    fun getPendingSessions(
        @Url apiEndpoint: String
    ): Call<UpcomingSessionsResponse>

    // get all upcoming sessions for this user
    @GET
    fun getUpcomingSessions(
        @Url apiEndpoint: String
    ): Call<UpcomingSessionsResponse>

    // request a session with a teacher
    @GET
    fun requestSession(
        @Url apiEndpoint: String,
        @Query("teacherId") teacherId: String,
        @Query("classId") classId: String?,
        @Query("sessionTimestamp") sessionTimestamp: String,
        @Query("price") price: String,
        @Query("title") title : String,
        @Query("description") description: String
    ): Call<RequestVideoSessionResponse>

    // accepts/rejects a session request
    @GET
    fun acceptSession(
        @Url apiEndpoint: String,
        @Query("sessionId") sessionId: String,
        @Query("accept") accept: Boolean
    ): Call<RequestVideoSessionResponse>

    // confirm a session with the given order
    @GET
    fun confirmVideoSession(
        @Url apiEndpoint: String,
        @Query("sessionId") sessionId: String,
        @Query("orderId") orderId: String?,
        @Query("classId") classId: String?
    ): Call<RequestVideoSessionResponse>

    /**
     * Cancels by sessionId alone and answers with a SuccessResponse rather than the session.
     */
    @GET
    fun cancelVideoSession(
        @Url apiEndpoint: String,
        @Query("sessionId") sessionId: String
    ): Call<SuccessResponse>

    // get the given session
    @GET
    fun getVideoSession(
        @Url apiEndpoint: String,
        @Query("sessionId") sessionId: String
    ): Call<RequestVideoSessionResponse>

    // get past sessions
    @GET
    fun getPastSession(
        @Url apiEndpoint: String,
        @Query("skip") endIndex: Number,
        @Query("count") count: Number
    ): Call<List<SessionsResponse>>

    /**
     * sessionId is nullable; when null, Retrofit omits it and the request carries no session id.
     */
    @GET
    fun startSession(
        @Url apiEndpoint: String,
        @Query("sessionId") sessionId: String?
    ): Call<StartVideoSessionResponse>

    /**
     * A POST with no body; the session id rides in the query string, and Call<Any> leaves the
     * body's shape to the converter.
     */
    @POST
    fun markSessionCompleted(
        @Url apiEndpoint: String,
        @Query("sessionId") sessionId: String
    ): Call<Any>
}
