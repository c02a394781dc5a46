/*
 * Caches discover classes in discover_class_entity, with a Flow, a snapshot, lookup by class, bulk
 * delete and replace-on-conflict insert.
 */
package com.velrilix.android.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrilix.android.data.database.entity.DiscoverClassEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DiscoverClassesDao {
    @Query("SELECT * FROM discover_class_entity")
    fun getDiscoverClassesFlow(): Flow<List<DiscoverClassEntity>>

    @Query("SELECT * FROM discover_class_entity")
    fun getAllDiscoverClasses(): List<DiscoverClassEntity>

    @Query("DELETE FROM discover_class_entity")
    fun deleteAllDiscoverClasses()

    /**
     * Matches the class_id column, not the id column used by the delete below; returns null when
     * no row matches and the first row when several do.
     */
    @Query("SELECT * FROM discover_class_entity WHERE class_id = :userId")
    fun getDiscoverClass(userId: String): DiscoverClassEntity?

    @Query("DELETE FROM discover_class_entity WHERE id IN (:id)")
    fun deleteDiscoverClass(vararg id: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg matches: DiscoverClassEntity)
}
