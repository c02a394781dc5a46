/*
 * Caches matches between two users in matches_entity, found and deleted through either user
 * column.
 */
package com.velrilix.android.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrilix.android.data.database.entity.MatchEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MatchesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg matches: MatchEntity)

    /**
     * The test :userId in (user1, user2) matches the user in either column; this returns the first
     * such row or null, and getMatchesFlow returns all of them.
     */
    @Query("SELECT * FROM matches_entity where :userId in (user1, user2)")
    fun getMatches(userId: String): MatchEntity?

    @Query("SELECT * FROM matches_entity where :userId in (user1, user2)")
    fun getMatchesFlow(userId: String): Flow<List<MatchEntity>>

    @Query("SELECT * FROM matches_entity")
    fun getAllMatches(): List<MatchEntity>

    @Query("DELETE FROM matches_entity")
    fun deleteMatches()

    /**
     * Each given id removes every match holding it as user1 or user2.
     */
    @Query("DELETE FROM matches_entity where user1 IN (:userId) OR user2 IN (:userId)")
    fun deleteMatch(vararg userId: String)
}
