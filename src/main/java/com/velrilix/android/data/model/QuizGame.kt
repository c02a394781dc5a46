/*
 * Holds a quiz with its questions and optional leaderboard, and copies it field by field into the
 * database entity and into the cloud response. The two mappings build matching nested question and
 * leaderboard objects, but of different target classes. A null leaderboard stays null in both.
 */
package com.velrilix.android.data.model

import com.velrilix.android.data.cloud.response.QuizGameResponse
import com.velrilix.android.data.database.entity.QuizGameEntity
import java.io.Serializable
import java.time.OffsetDateTime

/**
 * A quiz of one topic; timePerQuestion is the time allowed for each question.
 */
data class QuizGame(
    val id: String,
    val topicId: String,
    val title: String,
    val description: String,
    val timePerQuestion: Int,
    val questions: List<QuizQuestion>,
    val leaderBoard: LeaderBoard?,
    val createdAt: OffsetDateTime? = null
) : AppModel<QuizGameEntity, QuizGameResponse>() {

    /**
     * Each question becomes a new entity object, while the leaderboard is converted by its own
     * toEntity below, so a new user field has to be added there as well.
     */
    override fun toEntity() = QuizGameEntity(
        id = id,
        topicId = topicId,
        title = title,
        description = description,
        timePerQuestion = timePerQuestion,
        questions = questions.map {
            QuizGameEntity.QuizQuestionEntity(question = it.question, options = it.options, answer = it.answer)
        },
        leaderBoard = leaderBoard?.toEntity(),
        createdAt = createdAt
    )

    override fun toCloudModel() = QuizGameResponse(
        id = id,
        topicId = topicId,
        title = title,
        description = description,
        timePerQuestion = timePerQuestion,
        questions = questions.map {
            QuizGameResponse.QuizQuestionResponse(question = it.question, options = it.options, answer = it.answer)
        },
        leaderBoard = leaderBoard?.let { board ->
            QuizGameResponse.LeaderBoardResponse(board.users.map {
                // The score entries are built by position, so this argument order must match the
                // UserScoreResponse constructor; swapping the Int fields score and timeTaken would
                // still compile.
                QuizGameResponse.LeaderBoardResponse.UserScoreResponse(
                    it.userId, it.name, it.pictureUrl, it.thumbnailPictureUrl, it.score, it.timeTaken, it.completedAt
                )
            })
        },
        createdAt = createdAt
    )

    data class QuizQuestion(
        val question: String,
        val options: List<String>,
        val answer: String
    ) : Serializable

    data class LeaderBoard(
        val users: List<QuizUserEntity>
    ) : Serializable {

        fun toEntity() = QuizGameEntity.LeaderBoardEntity(users.map {
            // Each leaderboard user is copied by name into the database's own QuizUserEntity, a
            // different class from the one nested below.
            QuizGameEntity.LeaderBoardEntity.QuizUserEntity(
                userId = it.userId,
                name = it.name,
                pictureUrl = it.pictureUrl,
                thumbnailPictureUrl = it.thumbnailPictureUrl,
                score = it.score,
                timeTaken = it.timeTaken,
                completedAt = it.completedAt
            )
        })

        data class QuizUserEntity(
            val userId: String,
            val name: String,
            val pictureUrl: String,
            val thumbnailPictureUrl: String,
            val score: Int,
            val timeTaken: Int,
            val completedAt: OffsetDateTime
        ) : Serializable
    }
}
