package com.velrilix.android.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.velrilix.android.data.database.entity.NotificationEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface NotificationsDao {
    /**
     * Newest first. Rows with no createdAt come after all dated ones. Run as a raw query: Room's
     * SQL checker doesn't know NULLS LAST, which SQLite does.
     */
    @RawQuery(observedEntities = [NotificationEntity::class])
    fun getAllNotifications(
        query: SupportSQLiteQuery = SimpleSQLiteQuery("SELECT * FROM notifications_entity ORDER BY createdAt DESC NULLS LAST")
    ): Flow<List<NotificationEntity>>

    /**
     * Deletes by body text, so notifications with the same body are removed together.
     */
    @Query("DELETE FROM notifications_entity WHERE body IN (:body)")
    fun deleteNotification(vararg body: String)

    @Query("DELETE FROM notifications_entity")
    fun deleteNotifications()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg notificationEntity: NotificationEntity)
}
