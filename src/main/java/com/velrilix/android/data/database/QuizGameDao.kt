/*
 * Caches quiz games in quiz_game_entity by id, in full, or as a Flow per unlocked topic.
 */
package com.velrilix.android.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrilix.android.data.database.entity.QuizGameEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface QuizGameDao {
    @Query("SELECT * FROM quiz_game_entity where id = :id")
    fun getQuizGame(id: String): QuizGameEntity?

    @Query("SELECT * FROM quiz_game_entity")
    fun getAllQuizGames(): List<QuizGameEntity>

    /**
     * Emits games whose topicUnlockedId equals topicId, oldest createdAt first, re-emitting after
     * any change to the table.
     */
    @Query("SELECT * FROM quiz_game_entity WHERE topicUnlockedId = :topicId ORDER BY createdAt ASC")
    fun getAllGamesFlow(topicId: String): Flow<List<QuizGameEntity>>

    /**
     * REPLACE drops any game with the same primary key before inserting, so re-inserting
     * overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg users: QuizGameEntity)

    @Query("DELETE FROM quiz_game_entity")
    fun deleteAll()
}
