/*
 * Reads, replaces and clears cached community posts in community_entity; the Flow re-emits the
 * whole table after each change.
 */
package com.velrilix.android.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrilix.android.data.database.entity.CommunityEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CommunityDao {
    @Query("SELECT * FROM community_entity")
    fun getAllCommunity(): List<CommunityEntity>

    @Query("SELECT * FROM community_entity")
    fun getAllCommunityFlow(): Flow<List<CommunityEntity>>

    @Query("DELETE FROM community_entity")
    fun deleteAllCommunityPosts()

    /**
     * Removes every row whose title equals any given string; an empty list deletes nothing.
     */
    @Query("DELETE FROM community_entity WHERE title IN (:title)")
    fun deleteCommunityPosts(title: List<String>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg matches: CommunityEntity)
}
