/*
 * Wraps the video-session network calls so callers get a LocalResult instead of a Retrofit
 * Response or a thrown exception. Each public suspend function switches to the injected IO
 * dispatcher, builds a call on VideoSessionApi with the URL string taken from
 * VideoSessionEndpoints plus its own arguments, awaits it, and folds the outcome into LocalResult.
 * All but requestSession return Success with the parsed body when one is present and Error("Null
 * Response") otherwise. requestSession checks isSuccessful and returns the whole Response. The
 * class keeps no state between calls beyond its injected dependencies, so the methods can be
 * called in any order and concurrently.
 */
package com.velrilix.android.data.cloud.service

import com.velrilix.android.data.cloud.api.VideoSessionApi
import com.velrilix.android.data.cloud.api.VideoSessionEndpoints
import com.velrilix.android.data.cloud.response.BookingPreferencesResponse
import com.velrilix.android.data.cloud.response.PendingSessionsResponse
import com.velrilix.android.data.cloud.response.RequestVideoSessionResponse
import com.velrilix.android.data.cloud.response.SessionsResponse
import com.velrilix.android.data.cloud.response.StartVideoSessionResponse
import com.velrilix.android.data.cloud.response.SuccessResponse
import com.velrilix.android.data.cloud.response.UpcomingSessionsResponse
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.withContext
import retrofit2.Response
import retrofit2.awaitResponse

/**
 * Every method passes the matching VideoSessionEndpoints property as the first API argument, so
 * the endpoint address is decided there rather than in the method.
 */
class VideoSessionWebService @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val videoSessionApi: VideoSessionApi,
    private val videoSessionEndpoints: VideoSessionEndpoints,
) {
    
    /**
     * Fetches the pending sessions for one teacher; teacherId is forwarded unchanged and is not
     * checked for blank values.
     */
    suspend fun getPendingSessionsForThisTeacher(teacherId: String): LocalResult<PendingSessionsResponse> {
        // Running on dispatchers.io moves the blocking network wait and body parsing off the
        // caller's dispatcher; the caller suspends until the block returns its LocalResult.
        return withContext(dispatchers.io) {
            try {
                val response =
                    videoSessionApi.getPendingSessionsForThisTeacher(
                        videoSessionEndpoints.pendingSessionsForThisTeacher,
                        teacherId
                    )
                        .awaitResponse()
                // Retrofit leaves body() null for non-2xx responses as well as for missing bodies,
                // so an HTTP error status also ends up as "Null Response" and its status code and
                // error body are dropped.
                response.body()?.let {
                    LocalResult.Success(it)
                } ?: LocalResult.Error(Exception("Null Response"))
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }

    /**
     * Has no arguments and is typed with UpcomingSessionsResponse, the same response type as
     * getUpcomingSessions; only the endpoint differs.
     */
    suspend fun getPendingSessions(): LocalResult<UpcomingSessionsResponse> {
        return withContext(dispatchers.io) {
            try {
                val response =
                    videoSessionApi.getPendingSessions(
                        videoSessionEndpoints.pendingSessions
                    )
                        .awaitResponse()
                response.body()?.let {
                    LocalResult.Success(it)
                } ?: LocalResult.Error(Exception("Null Response"))
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }

    /**
     * Same shape as getPendingSessions, but it reads from the upcomingSessions endpoint.
     */
    suspend fun getUpcomingSessions(): LocalResult<UpcomingSessionsResponse> {
        return withContext(dispatchers.io) {
            try {
                val response =
                    videoSessionApi.getUpcomingSessions(
                        videoSessionEndpoints.upcomingSessions
                    )
                        .awaitResponse()
                response.body()?.let {
                    LocalResult.Success(it)
                } ?: LocalResult.Error(Exception("Null Response"))
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }

    /**
     * skip and count go to the server unchanged for paging, with no range check here, so zero or
     * negative values reach the request as given.
     */
    suspend fun getPastSessions(skip: Int , count:Int): LocalResult<List<SessionsResponse>> {
        return withContext(dispatchers.io) {
            try {
                val response =
                    videoSessionApi.getPastSession(
                        videoSessionEndpoints.getPastSession
                        , skip
                    , count)
                        .awaitResponse()
                // An empty list from the server still counts as a body and yields Success with an
                // empty list, not an Error.
                response.body()?.let {
                    LocalResult.Success(it)
                } ?: LocalResult.Error(Exception("Null Response"))
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }

    /**
     * Loads one teacher's booking preferences; a missing body or a non-2xx status gives the "Null
     * Response" error.
     */
    suspend fun getBookingPreferences(teacherId: String): LocalResult<BookingPreferencesResponse> {
        return withContext(dispatchers.io) {
            try {
                val response =
                    videoSessionApi.getBookingPreference(
                        videoSessionEndpoints.bookingPreferences,
                        teacherId
                    )
                        .awaitResponse()
                response.body()?.let {
                    LocalResult.Success(it)
                } ?: LocalResult.Error(Exception("Null Response"))
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }
    
    /**
     * Sends a new session request; classId may be null and is forwarded as null, while the
     * timestamp and price are passed as strings exactly as received.
     */
    suspend fun requestSession(
        teacherId: String,
        classId: String?,
        sessionTimestamp: String,
        price: String,
        title: String,
        description: String
    ): LocalResult<Response<RequestVideoSessionResponse>> {
        return withContext(dispatchers.io) {
            try {
                val response =
                    videoSessionApi.requestSession(
                        videoSessionEndpoints.requestSession,
                        teacherId,
                        classId,
                        sessionTimestamp,
                        price,
                        title,
                        description
                    ).awaitResponse()
                // isSuccessful covers status codes 200 to 299. On success the whole Response is
                // returned, so the caller reads body() itself and must still handle a null body.
                // Any other status becomes a generic "Request Failed" error that does not carry
                // the status code.
                if (response.isSuccessful) {
                    LocalResult.Success(response)
                } else {
                    // Handle non-successful response
                    LocalResult.Error(Exception("Request Failed"))
                }
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }
    
    /**
     * accept is forwarded as a Boolean, so the same endpoint handles both accepting and declining
     * a session.
     */
    suspend fun acceptSession(sessionId: String, accept: Boolean): LocalResult<RequestVideoSessionResponse> {
        return withContext(dispatchers.io) {
            try {
                val response =
                    videoSessionApi.acceptSession(
                        videoSessionEndpoints.acceptSession,
                        sessionId,
                        accept
                    )
                        .awaitResponse()
                response.body()?.let {
                    LocalResult.Success(it)
                } ?: LocalResult.Error(Exception("Null Response"))
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }

    /**
     * orderId and classId are nullable and passed through unchanged, so the server receives
     * whatever null handling the API declaration applies.
     */
    suspend fun confirmVideoSession(sessionId: String, orderId: String?, classId: String?): LocalResult<RequestVideoSessionResponse> {
        return withContext(dispatchers.io) {
            try {
                val response =
                    videoSessionApi.confirmVideoSession(
                        videoSessionEndpoints.confirmVideoSession,
                        sessionId,
                        orderId,
                        classId
                    )
                        .awaitResponse()
                response.body()?.let {
                    LocalResult.Success(it)
                } ?: LocalResult.Error(Exception("Null Response"))
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }
    
    /**
     * Returns SuccessResponse instead of the session object; a non-2xx cancel shows up as the
     * "Null Response" error.
     */
    suspend fun cancelVideoSession(sessionId: String): LocalResult<SuccessResponse> {
        return withContext(dispatchers.io) {
            try {
                val response =
                    videoSessionApi.cancelVideoSession(
                        videoSessionEndpoints.cancelVideoSession,
                        sessionId
                    ).awaitResponse()
                response.body()?.let {
                    LocalResult.Success(it)
                } ?: LocalResult.Error(Exception("Null Response"))
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }
    
    /**
     * Fetches one session by id and reuses RequestVideoSessionResponse as its result type.
     */
    suspend fun getVideoSession(sessionId: String): LocalResult<RequestVideoSessionResponse> {
        return withContext(dispatchers.io) {
            try {
                val response =
                    videoSessionApi.getVideoSession(
                        videoSessionEndpoints.getVideoSession,
                        sessionId
                    )
                        .awaitResponse()
                response.body()?.let {
                    LocalResult.Success(it)
                } ?: LocalResult.Error(Exception("Null Response"))
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }

    /**
     * The result is typed Any, so callers must cast the body to use it; any non-null body counts
     * as Success whatever its content.
     */
    suspend fun markSessionCompleted(sessionId: String): LocalResult<Any> {
        return withContext(dispatchers.io) {
            try {
                val response =
                    videoSessionApi.markSessionCompleted(
                        videoSessionEndpoints.markSessionCompleted,
                        sessionId
                    )
                        .awaitResponse()
                response.body()?.let {
                    LocalResult.Success(it)
                } ?: LocalResult.Error(Exception("Null Response"))
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }

    /**
     * sessionId is nullable and is forwarded unchanged, so this method does not stop a null id
     * from reaching the request.
     */
    suspend fun startSession(
        sessionId: String?
    ): LocalResult<StartVideoSessionResponse> {
        return withContext(dispatchers.io) {
            try {
                val response =
                    videoSessionApi.startSession(
                        videoSessionEndpoints.startSession,
                        sessionId
                    )
                        .awaitResponse()

                response.body()?.let {
                    LocalResult.Success(it)
                } ?: LocalResult.Error(Exception("Null Response"))

            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }
}
