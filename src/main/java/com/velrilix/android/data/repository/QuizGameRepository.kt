/*
 * Keeps a local quiz game store in step with the quiz game web service. Reads come from the DAO,
 * either as a flow or as a single lookup, and a single lookup falls back to fetching the topic's
 * games over the network. Writes go to the service first, and a result is copied into the DAO only
 * after the service succeeds. Service errors come back as LocalResult.Error carrying the original
 * throwable.
 */
package com.velrilix.android.data.repository

import com.velrilix.android.data.cloud.request.AddQuizGameRequest
import com.velrilix.android.data.cloud.request.CompleteQuizGameRequest
import com.velrilix.android.data.cloud.response.QuizGameResponse
import com.velrilix.android.data.cloud.service.QuizGameWebService
import com.velrilix.android.data.database.QuizGameDao
import com.velrilix.android.data.model.QuizGame
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class QuizGameRepository @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val quizGameDao: QuizGameDao,
    private val quizGameWebService: QuizGameWebService,
) {
    suspend fun getQuizGamesFlow(
        topicId: String,
        skip: Int,
        count: Int,
    ): Flow<List<QuizGame>> =
        withContext(dispatchers.io) {
            // Each entity list the DAO emits for the topic is turned into a list of app models.
            quizGameDao.getAllGamesFlow(topicId).map {
                it.let { quizGamesEntities ->
                    quizGamesEntities.map { it.toAppModel() }
                }
            }
        }

    suspend fun fetchQuizGames(topicId: String): LocalResult<List<QuizGame>> =
        withContext(dispatchers.default) {
            // Requests the topic's games in one call, with 0 and 1000 as the paging arguments.
            val result = quizGameWebService.getQuizGames(topicId, 0, 1000)
            // On error nothing is written. On success every returned game is inserted. The service
            // result is returned unchanged in both cases.
            when (result) {
                is LocalResult.Error -> Unit
                is LocalResult.Success ->
                    quizGameDao.insertAll(*result.data.map { it.toEntity() }.toTypedArray())
            }
            result
        }

    suspend fun getSingleQuizGame(
        topicId: String,
        id: String,
    ): QuizGame? =
        withContext(dispatchers.default) {
            // A cached game is returned first. Only a cache miss triggers a topic fetch, and the
            // result is null when that fetch fails or does not contain the id.
            quizGameDao.getQuizGame(id)?.toAppModel() ?: run {
                // Try loading all the games
                when (val result = fetchQuizGames(topicId)) {
                    is LocalResult.Error -> null
                    is LocalResult.Success ->
                        result.data
                            .find { it.id == id }
                            ?.let { app ->
                                quizGameDao.insertAll(app.toEntity())
                                app
                            }
                }
            }
        }

    suspend fun addQuizGame(addQuizGameRequest: AddQuizGameRequest): LocalResult<QuizGame> =
        withContext(dispatchers.default) {
            when (val result = quizGameWebService.addQuizGame(addQuizGameRequest)) {
                is LocalResult.Success -> {
                    // The created game is cached before being returned.
                    quizGameDao.insertAll(result.data.toEntity())
                    LocalResult.Success(result.data)
                }
                is LocalResult.Error -> LocalResult.Error(result.throwable)
            }
        }

    suspend fun completeQuizGame(
        completeQuizGameRequest: CompleteQuizGameRequest,
    ): LocalResult<QuizGameResponse.LeaderBoardResponse> =
        withContext(dispatchers.default) {
            when (val result = quizGameWebService.completeQuizGame(completeQuizGameRequest)) {
                is LocalResult.Success -> {
                    val leaderboard = result.data
                    // Only a game already in the DAO gets the new leaderboard. If it is missing,
                    // an Error is returned even though the service call succeeded.
                    quizGameDao
                        .getQuizGame(completeQuizGameRequest.quizMongoId)
                        ?.copy(leaderBoard = leaderboard.toAppModel().toEntity())
                        ?.let { quizGameEntity ->
                            quizGameDao.insertAll(quizGameEntity)
                            LocalResult.Success(leaderboard)
                        } ?: LocalResult.Error(Throwable("QuizGame not found"))
                }
                is LocalResult.Error -> LocalResult.Error(result.throwable)
            }
        }
}
