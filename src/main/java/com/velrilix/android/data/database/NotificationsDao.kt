package com.velrilix.android.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrilix.android.data.database.entity.NotificationEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface NotificationsDao {
    /**
     * Newest first. Rows with no createdAt come after all dated ones.
     */
    @Query("SELECT * FROM notifications_entity ORDER BY createdAt DESC NULLS LAST")
    fun getAllNotifications(): Flow<List<NotificationEntity>>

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
