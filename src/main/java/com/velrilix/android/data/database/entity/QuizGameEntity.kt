/*
 * Stores a quiz game as a Room row and maps it to the QuizGame model through toAppModel, copying
 * questions and leaderboard users field by field into the model's nested types. The question list
 * and optional leaderboard are fields of the game row itself. The nested entity classes describe
 * separate tables for questions, their options and metadata, and these tables point back to each
 * other by question text, metadataId or gameId, with no declared foreign keys.
 */
package com.velrilix.android.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.velrilix.android.data.model.QuizGame
import java.time.OffsetDateTime

@Entity(tableName = "quiz_game_entity")
data class QuizGameEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "topicUnlockedId") val topicId: String,
    val title: String,
    val description: String,
    val timePerQuestion: Int,
    val questions: List<QuizQuestionEntity>,
    val leaderBoard: LeaderBoardEntity?,
    val createdAt: OffsetDateTime? = null,
) : AppModelEntity<QuizGame>() {

    /**
     * A null leaderBoard and a leaderboard whose users list is null both give a LeaderBoard with
     * an empty list, so the model never gets a null leaderboard; map keeps question and user
     * order.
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
            ),
            createdAt = this.createdAt
        )
    }

    /**
     * Question text is the primary key, so two questions with identical text share one row;
     * OptionEntity and MetadataEntity refer back to it by that same text.
     */
    @Entity(tableName = "quiz_question_entity")
    data class QuizQuestionEntity(
        @PrimaryKey val question: String,
        val options: List<String>,
        val answer: String,
    ) {
        /**
         * One option of a question, one row each.
         */
        @Entity(tableName = "quiz_question_option_entity")
        data class OptionEntity(
            @PrimaryKey(autoGenerate = true) val id: Long = 0,
            val question: String,
            val option: String,
        )

        /**
         * Metadata of a question; its source question and learning outcomes point to it by
         * metadataId.
         */
        @Entity(tableName = "quiz_question_metadata_entity")
        data class MetadataEntity(
            @PrimaryKey(autoGenerate = true) val id: Long = 0,
            val question: String,
        ) {
            /**
             * Each row links one source question to a MetadataEntity id, so several rows may share
             * one metadataId.
             */
            @Entity(tableName = "quiz_question_metadata_source_entity")
            data class SourceQuizQuestionEntity(
                @PrimaryKey(autoGenerate = true) val id: Long = 0,
                val metadataId: Long,
                val question: String,
            )

            /**
             * Same pattern as the source rows: one outcome string per row, grouped by metadataId.
             */
            @Entity(tableName = "quiz_question_metadata_learning_outcome_entity")
            data class LearningOutcomeEntity(
                @PrimaryKey(autoGenerate = true) val id: Long = 0,
                val metadataId: Long,
                val outcome: String,
            )
        }
    }

    /**
     * Metadata of a game, pointing to it by gameId.
     */
    @Entity(tableName = "quiz_game_metadata_entity")
    data class MetadataEntity(
        @PrimaryKey(autoGenerate = true) val id: Long = 0,
        val gameId: String,
    )

    /**
     * Not annotated as a Room entity; users defaults to null, which toAppModel treats the same as
     * an empty list.
     */
    data class LeaderBoardEntity(
        val users: List<QuizUserEntity>? = null
    ) {

        /**
         * toAppModel copies every field unchanged into the model's QuizUserEntity.
         */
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
