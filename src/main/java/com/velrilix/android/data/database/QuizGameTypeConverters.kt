/*
 * Embeds a quiz game, its question list and its leaderboard as JSON text columns, with one Gson
 * instance shared by reading and writing.
 */
package com.velrilix.android.data.database

import androidx.room.TypeConverter
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.velrilix.android.data.cloud.offsetDateTimeTypeAdapter
import com.velrilix.android.data.database.entity.QuizGameEntity
import com.velrilix.android.data.database.entity.QuizGameEntity.LeaderBoardEntity
import com.velrilix.android.data.database.entity.QuizGameEntity.QuizQuestionEntity
import java.time.OffsetDateTime

class QuizGameTypeConverters {
    /**
     * Snake_case keys, pretty printing and the shared OffsetDateTime adapter match
     * CommunityTypeConverters; changing the naming policy stops stored JSON from filling its
     * fields.
     */
    private val gson: Gson =
        GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setPrettyPrinting()
            .registerTypeAdapter(OffsetDateTime::class.java, offsetDateTimeTypeAdapter())
            .create()

    /**
     * A null column returns null without calling Gson; the text null, written for a null game,
     * also reads back as null.
     */
    @TypeConverter
    fun quizGameFromString(value: String?): QuizGameEntity? =
        value?.let { gson.fromJson(it, QuizGameEntity::class.java) }

    @TypeConverter
    fun stringFromQuizGame(quizGameEntity: QuizGameEntity?) =
        gson.toJson(quizGameEntity)

    /**
     * Null input gives an empty list, so a null question list reads back as empty.
     */
    @TypeConverter
    fun quizGameQuizQuestionEntityFromString(value: String?): List<QuizQuestionEntity> =
        gson.fromJson(value, Array<QuizQuestionEntity>::class.java)?.toList().orEmpty()

    @TypeConverter
    fun stringFromQuizGameQuizQuestionEntity(quizQuestionEntity: List<QuizQuestionEntity>?) =
        gson.toJson(quizQuestionEntity)

    @TypeConverter
    fun quizGameLeaderBoardEntityFromString(value: String?): LeaderBoardEntity? =
        value?.let { gson.fromJson(it, LeaderBoardEntity::class.java) }

    @TypeConverter
    fun stringFromQuizGameLeaderBoardEntity(leaderBoardEntity: LeaderBoardEntity?) =
        gson.toJson(leaderBoardEntity)
}
