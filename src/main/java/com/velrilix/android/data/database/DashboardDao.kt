/*
 * Caches dashboard rows in dashboard_entity, with a blocking snapshot, a Flow of the table and a
 * wholesale replacement.
 */
package com.velrilix.android.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.velrilix.android.data.database.entity.DashboardEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DashboardDao {
    @Query("SELECT * FROM dashboard_entity")
    fun getAllDashboard(): List<DashboardEntity>

    @Query("SELECT * FROM dashboard_entity")
    fun getAllDashboardFlow(): Flow<List<DashboardEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg dashboardEntities: DashboardEntity)

    @Query("DELETE FROM dashboard_entity")
    fun deleteAll()

    /**
     * Runs the delete and the insert in one transaction, so observers see no empty table in
     * between and a failed insert rolls the delete back; with no entities the table ends empty.
     */
    @Transaction
    fun deleteAndInsertTransaction(vararg dashboardEntities: DashboardEntity) {
        deleteAll()
        insertAll(*dashboardEntities)
    }
}
