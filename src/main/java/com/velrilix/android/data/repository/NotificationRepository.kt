/*
 * Exposes the inbox as a flow of entities mapped to app models, and writes to it on the IO
 * dispatcher. Inserting, marking seen and deleting all go through the same NotificationsDao.
 * Marking seen writes through insertAll rather than a separate update call.
 */
package com.velrilix.android.data.repository

import com.velrilix.android.data.database.NotificationsDao
import com.velrilix.android.data.model.Notification
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The in-app notification inbox, kept only in the local database.
 */
@Singleton
class NotificationRepository @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val notificationsDao: NotificationsDao
) {
    /**
     * Newest first; re-emits on every change to the stored notifications.
     */
    fun getNotificationsFlow(): Flow<List<Notification>> =
        notificationsDao.getAllNotifications().map { entities -> entities.map { it.toAppModel() } }

    suspend fun insertNotification(notification: Notification): LocalResult<Notification> =
        withContext(dispatchers.io) {
            try {
                // Any exception from the DAO is caught and returned as an Error, so a failed
                // insert does not throw to the caller. The Success carries the notification that
                // was passed in, not a row read back.
                notificationsDao.insertAll(notification.toEntity())
                LocalResult.Success(notification)
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }

    /**
     * Stores the given notifications again with seen set, replacing the rows they came from.
     */
    suspend fun setNotificationsSeen(notifications: List<Notification>) = withContext(dispatchers.io) {
        notificationsDao.insertAll(
            *notifications.map { notification ->
                notification.copy(seen = true).also {
                    // These three are assigned after copy, since a data class copy only carries
                    // constructor properties; without them the stored rows would lose their class,
                    // board and topic links.
                    it.classId = notification.classId
                    it.discussionBoardId = notification.discussionBoardId
                    it.topicId = notification.topicId
                }.toEntity()
            }.toTypedArray()
        )
    }

    suspend fun deleteNotification(notification: Notification) = withContext(dispatchers.io) {
        // Only the body is handed to the DAO, so the row to delete is matched by its text, not by
        // an id.
        notificationsDao.deleteNotification(notification.body)
    }
}
