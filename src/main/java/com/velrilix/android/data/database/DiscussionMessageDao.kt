/*
 * Caches discussion board messages in discussion_message_entity.
 */
package com.velrilix.android.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrilix.android.data.database.entity.DiscussionMessageEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DiscussionMessageDao {
    /**
     * Sorted oldest first by createdAt. getAllFlow below has no ORDER BY, so it emits rows in
     * whatever order SQLite returns.
     */
    @Query("SELECT * FROM discussion_message_entity ORDER BY createdAt ASC")
    fun getAll(): List<DiscussionMessageEntity>

    @Query("SELECT * FROM discussion_message_entity")
    fun getAllFlow(): Flow<List<DiscussionMessageEntity>>

    @Query("DELETE FROM discussion_message_entity")
    fun deleteAll()

    /**
     * Deletes by exact message text, so every row with that text goes; an empty list deletes
     * nothing.
     */
    @Query("DELETE FROM discussion_message_entity WHERE message IN (:message)")
    fun deleteDiscussionBoardMessages(message: List<String>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg discussionMessageEntities: DiscussionMessageEntity)
}
