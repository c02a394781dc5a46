/*
 * Exposes the video-session web service to the app: pending, upcoming and past session lists,
 * teacher booking preferences, and the request, accept, confirm, start, complete and cancel steps
 * of a session. Each method forwards its arguments to the matching service call and returns that
 * call's LocalResult unchanged. No dispatcher switch, mapping or caching happens here, so
 * threading and error handling rest with the service and the callers.
 */
package com.velrilix.android.data.repository

import com.velrilix.android.data.cloud.response.BookingPreferencesResponse
import com.velrilix.android.data.cloud.response.PendingSessionsResponse
import com.velrilix.android.data.cloud.response.RequestVideoSessionResponse
import com.velrilix.android.data.cloud.response.SessionsResponse
import com.velrilix.android.data.cloud.response.StartVideoSessionResponse
import com.velrilix.android.data.cloud.response.SuccessResponse
import com.velrilix.android.data.cloud.response.UpcomingSessionsResponse
import com.velrilix.android.data.cloud.service.VideoSessionWebService
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import retrofit2.Response

class VideoSessionRepository @Inject constructor(
    private val videoSessionWebService: VideoSessionWebService
) {

    /**
     * The teacher-scoped pending list returns PendingSessionsResponse, while getPendingSessions
     * below returns UpcomingSessionsResponse.
     */
    suspend fun getPendingSessionsForThisTeacher(teacherId: String): LocalResult<PendingSessionsResponse> {
        return videoSessionWebService.getPendingSessionsForThisTeacher(teacherId = teacherId)
    }

    suspend fun getPendingSessions(): LocalResult<UpcomingSessionsResponse> {
        return videoSessionWebService.getPendingSessions()
    }

    suspend fun getUpcomingSessions(): LocalResult<UpcomingSessionsResponse> {
        return videoSessionWebService.getUpcomingSessions()
    }

    /**
     * skip and count are passed through as given, with no defaults or range checks here.
     */
    suspend fun getPastSessions(skip: Int, count: Int): LocalResult<List<SessionsResponse>> {
        return videoSessionWebService.getPastSessions(skip, count)
    }

    suspend fun getBookingPreferences(teacherId: String): LocalResult<BookingPreferencesResponse> {
        return videoSessionWebService.getBookingPreferences(teacherId)
    }

    /**
     * Unlike the other calls, the success value wraps a raw retrofit2 Response, so callers must
     * read its status code and body themselves.
     */
    suspend fun requestSession(
        teacherId: String,
        classId: String?,
        sessionTimestamp: String,
        price: String,
        title: String,
        description: String,
    ): LocalResult<Response<RequestVideoSessionResponse>> {
        // Arguments are passed by position, so their order must match the service signature;
        // classId may be null.
        return videoSessionWebService.requestSession(
            teacherId,
            classId,
            sessionTimestamp,
            price,
            title,
            description
        )
    }

    suspend fun acceptSession(
        sessionId: String,
        accept: Boolean,
    ): LocalResult<RequestVideoSessionResponse> {
        return videoSessionWebService.acceptSession(sessionId, accept)
    }

    /**
     * orderId and classId may be null and are forwarded as null.
     */
    suspend fun confirmVideoSession(
        sessionId: String,
        orderId: String?,
        classId: String?,
    ): LocalResult<RequestVideoSessionResponse> {
        return videoSessionWebService.confirmVideoSession(sessionId, orderId, classId)
    }

    suspend fun cancelVideoSession(sessionId: String): LocalResult<SuccessResponse> {
        return videoSessionWebService.cancelVideoSession(sessionId)
    }

    suspend fun getVideoSession(
        sessionId: String
    ): LocalResult<RequestVideoSessionResponse> {
        return videoSessionWebService.getVideoSession(sessionId)
    }

    /**
     * The result type is Any, so callers learn only success or error, with no typed payload.
     */
    suspend fun markSessionAsCompleted(
        sessionId: String
    ): LocalResult<Any> {
        return videoSessionWebService.markSessionCompleted(sessionId)
    }

    /**
     * sessionId is nullable and is passed through without any check.
     */
    suspend fun startSession(
        sessionId: String?
    ): LocalResult<StartVideoSessionResponse> {
        return videoSessionWebService.startSession(sessionId)
    }
}
