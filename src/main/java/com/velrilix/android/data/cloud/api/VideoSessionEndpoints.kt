/*
 * Video session paths, each relative to the Retrofit base URL except markSessionCompleted.
 */
package com.velrilix.android.data.cloud.api

open class VideoSessionEndpoints {



    /**
     * The leading slash makes Retrofit resolve this from the host root, dropping any path segment
     * of the base URL.
     */
    val markSessionCompleted = "/api/v1/videoSession/completed"
    val getVideoSession: String = "api/v1/videoSession"
    /**
     * Same string as upcomingSessions, so both names reach one path.
     */
    val pendingSessions     = "api/v1/videoSession/upcomingSessions"
    val pendingSessionsForThisTeacher     = "api/v1/videoSession/pendingSessionsForThisTeacher"
    val upcomingSessions    = "api/v1/videoSession/upcomingSessions"
    val bookingPreferences  = "api/v1/videoSession/getBookingPreferences"
    val requestSession      = "api/v1/videoSession/requestSession"
    val acceptSession       = "api/v1/videoSession/acceptSession"
    val confirmVideoSession = "api/v1/videoSession/confirmVideoSession"
    val cancelVideoSession  = "api/v1/videoSession/cancelVideoSession"
    val getPastSession      = "api/v1/videoSession/pastSessions"
    val startSession        = "api/v1/videoSession/startSession"

}
