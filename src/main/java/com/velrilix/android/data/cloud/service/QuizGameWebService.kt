/*
 * Fetches, adds and completes quiz games over HTTP and returns LocalResult values. Each method
 * switches to dispatchers.io and runs the Retrofit Call with the blocking execute(), then turns a
 * null body or any Exception into Error. Game payloads are converted with toAppModel.
 */
package com.velrilix.android.data.cloud.service

import com.velrilix.android.data.cloud.api.QuizGameApi
import com.velrilix.android.data.cloud.api.QuizGameEndpoints
import com.velrilix.android.data.cloud.request.AddQuizGameRequest
import com.velrilix.android.data.cloud.request.CompleteQuizGameRequest
import com.velrilix.android.data.cloud.response.QuizGameResponse
import com.velrilix.android.data.model.QuizGame
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.withContext

class QuizGameWebService @Inject constructor(
   private val dispatchers: LocalDispatchers,
   private val gameApi: QuizGameApi,
   private val gameEndpoints: QuizGameEndpoints
) {

   suspend fun getQuizGames(topicId: String, skip: Int, count: Int): LocalResult<List<QuizGame>> =
      withContext(dispatchers.io) {
         try {
            // withContext's block is not inline, so the early exit needs the labeled
            // return@withContext, and the Error becomes the function's result.
            val response =
               gameApi.get(gameEndpoints.get, topicId, skip, count).execute().body() ?: return@withContext LocalResult.Error(
                  Throwable("Null Response")
               )
            // An empty list from the server gives Success with an empty list, not an Error.
            val games = response.map { it.toAppModel() }
            LocalResult.Success(games)
         } catch (e: Exception) {
            LocalResult.Error(e)
         }
      }

   suspend fun addQuizGame(addQuizGameRequest: AddQuizGameRequest): LocalResult<QuizGame> =
      withContext(dispatchers.io) {
         try {
            val game = gameApi.add(gameEndpoints.add, addQuizGameRequest).execute()
               .body() ?: return@withContext LocalResult.Error(Throwable("Null Response"))
            LocalResult.Success(game.toAppModel())
         } catch (e: Exception) {
            LocalResult.Error(e)
         }
      }

   suspend fun completeQuizGame(completeQuizGameRequest: CompleteQuizGameRequest): LocalResult<QuizGameResponse.LeaderBoardResponse> =
      withContext(dispatchers.io) {
         try {
            // The leaderboard is returned as the raw response type, without mapping.
            val leaderboard = gameApi.complete(gameEndpoints.complete, completeQuizGameRequest).execute()
               .body() ?: return@withContext LocalResult.Error(Throwable("Null Response"))
            LocalResult.Success(leaderboard)
         } catch (e: Exception) {
            LocalResult.Error(e)
         }
      }

}
