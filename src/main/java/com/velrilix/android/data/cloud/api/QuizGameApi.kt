/*
 * Declares the Retrofit calls to add a quiz game, page through the games for a topic, and complete
 * a game to get a leaderboard back.
 */
package com.velrilix.android.data.cloud.api

import com.velrilix.android.data.cloud.request.AddQuizGameRequest
import com.velrilix.android.data.cloud.request.CompleteQuizGameRequest
import com.velrilix.android.data.cloud.response.QuizGameResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface QuizGameApi {
    @POST
    fun add(
        @Url endpoint: String,
        @Body body: AddQuizGameRequest
    ): Call<QuizGameResponse>

    /**
     * topicId, skip and count are all sent as query parameters, so the caller chooses which slice
     * of a topic's games to request.
     */
    @GET
    fun get(
        @Url endpoint: String,
        @Query("topicId") topicId: String,
        @Query("skip") skip: Int,
        @Query("count") count: Int
    ): Call<List<QuizGameResponse>>

    /**
     * Completing a game returns the nested LeaderBoardResponse, not a QuizGameResponse.
     */
    @POST
    fun complete(
        @Url endpoint: String,
        @Body body: CompleteQuizGameRequest
    ): Call<QuizGameResponse.LeaderBoardResponse>
}
