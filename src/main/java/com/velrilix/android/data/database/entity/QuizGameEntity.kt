package com.velrilix.android.data.database.entity

import com.velrilix.android.data.model.QuizGame
import java.time.OffsetDateTime

/**
 * timePerQuestion and the user timeTaken are plain Ints copied unchanged; no unit or range is
 * enforced here.
 */
data class QuizGameEntity(
    val id: String,
    val topicId: String,
    val title: String,
    val description: String,
    val timePerQuestion: Int,
    val questions: List<QuizQuestionEntity>,
    val leaderBoard: LeaderBoardEntity?,
) : AppModelEntity<QuizGame>() {

    /**
     * Maps each question and leaderboard user field for field into its QuizGame counterpart,
     * keeping list order.
     */
    override fun toAppModel(): QuizGame {
        return QuizGame(
            id = this.id,
            topicId = this.topicId,
            title = this.title,
            description = this.description,
            timePerQuestion = this.timePerQuestion,
            questions = this.questions.map { quizQuestionEntity ->
                QuizGame.QuizQuestion(
                    question = quizQuestionEntity.question,
                    options = quizQuestionEntity.options,
                    answer = quizQuestionEntity.answer
                )
            },
            leaderBoard = QuizGame.LeaderBoard(
                leaderBoard?.users?.map { item ->
                    QuizGame.LeaderBoard.QuizUserEntity(
                        userId = item.userId,
                        name = item.name,
                        pictureUrl = item.pictureUrl,
                        thumbnailPictureUrl = item.thumbnailPictureUrl,
                        score = item.score,
                        timeTaken = item.timeTaken,
                        completedAt = item.completedAt
                    )
                } ?: emptyList()
            )
        )
    }

    data class QuizQuestionEntity(
        val question: String,
        val options: List<String>,
        val answer: String,
    )

    /**
     * users defaults to null, so a stored leaderboard may omit the list entirely; readers must
     * handle that case.
     */
    data class LeaderBoardEntity(
        val users: List<QuizUserEntity>? = null
    ) {

        data class QuizUserEntity(
            val userId: String,
            val name: String,
            val pictureUrl: String,
            val thumbnailPictureUrl: String,
            val score: Int,
            val timeTaken: Int,
            val completedAt: OffsetDateTime,
        )
    }
}
