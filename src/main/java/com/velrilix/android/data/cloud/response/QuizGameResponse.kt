/*
 * Turns a quiz game received from the cloud into the app's QuizGame model. The response holds the
 * questions and an optional leaderboard of user scores. toAppModel maps each nested response to
 * its QuizGame counterpart field by field. A missing leaderboard or user list becomes an empty
 * list. The leaderboard type can also convert on its own.
 */
package com.velrilix.android.data.cloud.response

import com.google.gson.annotations.SerializedName
import com.velrilix.android.data.model.QuizGame
import java.time.OffsetDateTime

data class QuizGameResponse(
    @SerializedName("_id")
    val id: String,
    val topicId: String,
    val title: String,
    val description: String,
    val timePerQuestion: Int,
    val questions: List<QuizQuestionResponse>,
    val leaderBoard: LeaderBoardResponse? = null,
    val createdAt: OffsetDateTime? = null
) : CloudResponse<QuizGame>() {
    /**
     * Builds the leaderboard inline with the same per-user mapping as
     * LeaderBoardResponse.toAppModel, so the result always has a LeaderBoard, even when none was
     * sent.
     */
    override fun toAppModel(): QuizGame {
        return QuizGame(
            id = id,
            topicId = topicId,
            title = title,
            description = description,
            timePerQuestion = timePerQuestion,
            leaderBoard = QuizGame.LeaderBoard(
                users = leaderBoard?.users?.map {
                    QuizGame.LeaderBoard.QuizUserEntity(
                        userId = it.userId,
                        name = it.name,
                        pictureUrl = it.pictureUrl,
                        thumbnailPictureUrl = it.thumbnailPictureUrl,
                        score = it.score,
                        timeTaken = it.timeTaken,
                        completedAt = it.completedAt
                    )
                } ?: emptyList()
            ),
            questions = questions.map {
                QuizGame.QuizQuestion(
                    question = it.question,
                    options = it.options,
                    answer = it.answer
                )
            },
            createdAt = createdAt
        )
    }

    data class LeaderBoardResponse(
        val users: List<UserScoreResponse>? = null
    ) : CloudResponse<QuizGame.LeaderBoard>() {
        override fun toAppModel(): QuizGame.LeaderBoard {
            return QuizGame.LeaderBoard(
                users = users?.map {
                    QuizGame.LeaderBoard.QuizUserEntity(
                        userId = it.userId,
                        name = it.name,
                        pictureUrl = it.pictureUrl,
                        thumbnailPictureUrl = it.thumbnailPictureUrl,
                        score = it.score,
                        timeTaken = it.timeTaken,
                        completedAt = it.completedAt
                    )
                } ?: emptyList()
            )
        }

        /**
         * One user's entry, copied field for field into QuizUserEntity.
         */
        data class UserScoreResponse(
            val userId: String,
            val name: String,
            val pictureUrl: String,
            val thumbnailPictureUrl: String,
            val score: Int,
            val timeTaken: Int,
            val completedAt: OffsetDateTime
        )
    }


    data class QuizQuestionResponse(
        val question: String,
        val options: List<String>,
        val answer: String
    )
}
