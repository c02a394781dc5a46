package com.velrilix.android.data.cloud.service

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.velrilix.android.data.cloud.response.UserMessageBoard
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Direct messages between users, kept in Firestore: one board document per set of users (its id
 * is their sorted uids, so two users always share the same board) and one document per message.
 */
class UserMessagingWebService @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val fireStore: FirebaseFirestore,
) {

    private companion object {
        const val UserMessageBoardCollectionName = "userMessageBoard"
        const val UserMessageBoardMessagesCollectionName = "userMessageBoardMessages"
    }

    /**
     * The board of [users], created when they have none yet.
     */
    suspend fun getOrCreateMessageBoard(users: List<User>): UserMessageBoard = withContext(dispatchers.io) {
        // Duplicates are removed and uids sorted so the same users always give the same board id
        // whatever order they come in. For example, users "b", "a", "a" give "a_b", and a user
        // alone gives just their own uid.
        val userIds = users.map { it.uid }.distinct().sorted()
        val boardId = userIds.joinToString("_")
        // The board is created only when no document exists at this id; the new board is written
        // with set at that id.
        getMessageBoard(boardId) ?: UserMessageBoard(
            id = boardId,
            users = users.distinctBy { it.uid }.map { user ->
                UserMessageBoard.UserInformation(
                    user.uid,
                    user.publicId ?: "",
                    user.name ?: "",
                    user.thumbnailPictureUrl ?: user.pictureUrl ?: "",
                    user.role?.name ?: ""
                )
            },
            userIds = userIds,
            lastActivityTime = Date(),
        ).also { board ->
            fireStore.collection(UserMessageBoardCollectionName).document(boardId).set(board).await()
            // The path is set after the write, as toBoard does for a board that was read, so
            // callers get the same shape either way.
            board.path = boardId
        }
    }

    /**
     * Null when there is no board with this id.
     */
    suspend fun getMessageBoard(boardId: String): UserMessageBoard? = withContext(dispatchers.io) {
        fireStore.collection(UserMessageBoardCollectionName).document(boardId).get().await().toBoard()
    }

    /**
     * The boards [userId] takes part in, again on every change to any of them.
     */
    fun getMessageBoardsFlow(userId: String): Flow<List<UserMessageBoard>> = callbackFlow {
        // Matching relies on the userIds array written when the board was created; a board without
        // it never shows up here.
        val registration = fireStore.collection(UserMessageBoardCollectionName)
            .whereArrayContains("userIds", userId)
            .addSnapshotListener { snapshot, _ ->
                // A listener error arrives as a null snapshot and is sent as an empty list.
                trySendBlocking(snapshot?.documents?.mapNotNull { it.toBoard() } ?: emptyList())
            }
        // callbackFlow needs awaitClose to stay open; it also removes the listener when the
        // collector is cancelled.
        awaitClose { registration.remove() }
    }

    /**
     * The newest [limit] messages of the board, newest first, again on every change.
     */
    fun getMessagesFlow(boardId: String, limit: Int): Flow<List<UserMessageBoardMessage>> = callbackFlow {
        // The limit applies after messagesOfBoard's newest-first ordering, so this is the newest
        // [limit] messages. A listener error is sent as an empty list.
        val registration = messagesOfBoard(boardId)
            .limit(limit.toLong())
            .addSnapshotListener { snapshot, _ ->
                trySendBlocking(snapshot?.documents?.mapNotNull { it.toMessage() } ?: emptyList())
            }
        awaitClose { registration.remove() }
    }

    /**
     * Up to [limit] messages older than [lastMessage], newest first.
     */
    suspend fun getMessagesBefore(
        boardId: String,
        lastMessage: UserMessageBoardMessage,
        limit: Int
    ): LocalResult<List<UserMessageBoardMessage>> = withContext(dispatchers.io) {
        try {
            // The cursor is a createdDate value, so messages with the same createdDate as
            // lastMessage are left out too.
            val snapshot = messagesOfBoard(boardId)
                .startAfter(lastMessage.createdDate)
                .limit(limit.toLong())
                .get()
                .await()
            // Documents that can't be mapped to a message are dropped, so a page can be shorter
            // than limit.
            LocalResult.Success(snapshot.documents.mapNotNull { it.toMessage() })
        } catch (e: Exception) {
            LocalResult.Error(e)
        }
    }

    /**
     * Stores the message, then records it on the board as its last message, read and delivered
     * only by the sender so far.
     */
    suspend fun sendMessageToBoard(
        board: UserMessageBoard,
        message: UserMessageBoardMessage
    ): LocalResult<UserMessageBoardMessage> = withContext(dispatchers.io) {
        try {
            // The message is stored before the board is touched. If the board write then fails,
            // the message stays stored but the call still returns an error.
            val reference = fireStore.collection(UserMessageBoardMessagesCollectionName).add(message).await()
            val newBoard = board.copy(
                lastMessage = message.message,
                lastMessageSenderId = message.senderId,
                lastMessageTime = message.createdDate,
                lastActivityTime = message.createdDate,
                readUserIdList = listOf(message.senderId),
                deliveredUserIdList = listOf(message.senderId),
            )
            // set replaces the whole board document with the copy. A board with a null id fails at
            // !! and comes back as LocalResult.Error.
            fireStore.collection(UserMessageBoardCollectionName)
                .document(board.id!!)
                .set(newBoard).await()
            // Only the returned copy carries the new document id as its path.
            LocalResult.Success(message.copy(path = reference.id))
        } catch (e: Exception) {
            LocalResult.Error(e)
        }
    }

    /**
     * Writes the messages back over their documents; messages without a path were never read
     * from the store and are skipped.
     */
    suspend fun updateMessages(messages: List<UserMessageBoardMessage>) = withContext(dispatchers.io) {
        val collection = fireStore.collection(UserMessageBoardMessagesCollectionName)
        // Writes go one at a time with no catch. A failure stops the loop, keeps the earlier
        // writes and reaches the caller.
        messages.forEach { message ->
            message.path?.let { collection.document(it).set(message).await() }
        }
    }

    suspend fun deleteMessage(message: UserMessageBoardMessage): LocalResult<Boolean> = withContext(dispatchers.io) {
        try {
            val path = message.path ?: return@withContext LocalResult.Success(false)
            fireStore.collection(UserMessageBoardMessagesCollectionName).document(path).delete().await()
            LocalResult.Success(true)
        } catch (e: Exception) {
            LocalResult.Error(e)
        }
    }

    /**
     * An equality filter plus ordering on another field needs a composite Firestore index on
     * boardId and createdDate.
     */
    private fun messagesOfBoard(boardId: String): Query =
        fireStore.collection(UserMessageBoardMessagesCollectionName)
            .whereEqualTo("boardId", boardId)
            .orderBy("createdDate", Query.Direction.DESCENDING)

    /**
     * A missing document gives null rather than an empty board.
     */
    private fun DocumentSnapshot.toBoard(): UserMessageBoard? =
        if (exists()) toObject(UserMessageBoard::class.java)?.apply { path = this@toBoard.id } else null

    /**
     * No exists check here: documents from a query result always exist.
     */
    private fun DocumentSnapshot.toMessage(): UserMessageBoardMessage? =
        toObject(UserMessageBoardMessage::class.java)?.apply { path = this@toMessage.id }
}
