/*
 * Stores community_data_entity rows: getAll returns a blocking snapshot, getAllFlow re-emits the
 * full table whenever it changes, and insertAll replaces any row whose primary key already exists.
 */
package com.velrilix.android.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrilix.android.data.database.entity.CommunityDataEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CommunityDataDao {
    @Query("SELECT * FROM community_data_entity")
    fun getAll(): List<CommunityDataEntity>

    @Query("SELECT * FROM community_data_entity")
    fun getAllFlow(): Flow<List<CommunityDataEntity>>

    @Query("DELETE FROM community_data_entity")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg communityDataEntities: CommunityDataEntity)
}
