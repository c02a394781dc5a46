/*
 * Reads and writes a per-user support chat board and its messages in Firestore, and each method
 * switches to the io dispatcher. A board document is keyed by the user's uid and is created on
 * first lookup. Messages live in a separate collection and point back to their board through a
 * boardId field. Callers obtain a board, stream its messages, then send messages or mark the board
 * read using that board, whose id must be set. Message document ids are copied into path, which
 * the update and delete methods need.
 */
package com.velrilix.android.data.cloud.service

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.velrilix.android.data.cloud.response.SupportChatBoard
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

class SupportChatWebService @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val fireStore: FirebaseFirestore,
    private val gson: Gson
) {


    private companion object {
        const val SupportChatCollectionName = "supportChatBoard"
        const val SupportChatMessagesCollectionName = "supportChatBoardMessages"
    }

    suspend fun getSupportChatBoardByUserId(user: User): SupportChatBoard? = withContext(dispatchers.io) {
        val doc = fireStore.collection(SupportChatCollectionName)
            .document(user.uid)
            .get()
            .await()

        // A missing document or one with empty data leads to creating a new board, which
        // overwrites whatever sits at that uid. A document that exists but fails to map returns
        // null and is not recreated.
        if (doc.exists() && doc.data?.isNotEmpty() == true) {
            try {
                doc.toObject(SupportChatBoard::class.java)
            } catch (e: Exception) {
                null
            }
        } else {
            createSupportChatBoard(user)
        }
    }

    suspend fun createSupportChatBoard(user: User): SupportChatBoard {
        return withContext(dispatchers.io) {
            val collection = fireStore.collection(SupportChatCollectionName)
            // Null user fields become empty strings, and the picture prefers the thumbnail over
            // the full url.
            val userInfo = SupportChatBoard.UserInformation(
                user.uid,
                user.publicId ?: "",
                user.name ?: "",
                user.thumbnailPictureUrl ?: user.pictureUrl ?: "",
                user.role?.name ?: ""
            )

            var board = SupportChatBoard(
                user.uid,
                userInfo,
                user.uid,
            )

            // The id is set to the uid so it matches the document key that later writes look up
            // through board.id.
            board = board.copy(id = user.uid)
            collection.document(user.uid).set(board).await()
            return@withContext board
        }
    }

    suspend fun getSupportMessagesFlow(
        boardId: String,
        skip: Int = 0,
        limit: Int = 50
    ): Flow<List<UserMessageBoardMessage>> {
        return withContext(dispatchers.io) {
            callbackFlow {
                // The query has no offset, so it fetches skip + limit documents ordered by
                // createdDate and the listener drops the first skip. With skip 50 and limit 50,
                // 100 are read and the last 50 are emitted. Every change re-emits the whole page.
                val registration = fireStore.collection(SupportChatMessagesCollectionName)
                    .whereEqualTo("boardId", boardId)
                    .orderBy("createdDate")
                    .limit(skip.toLong() + limit)
                    .addSnapshotListener { snapshot, _ ->
                        // Each document id is kept as the message path so it can be updated or deleted later
                        val messages = snapshot?.documents?.drop(skip)?.mapNotNull { doc ->
                            doc.toObject(UserMessageBoardMessage::class.java)
                                ?.apply {
                                    path = doc.id
                                }
                        }
                        // A null snapshot, which Firestore delivers on a listener error, is sent
                        // as an empty list and the flow stays open.
                        if (messages != null) {
                            trySendBlocking(messages)
                        } else {
                            trySendBlocking(emptyList())
                        }
                    }
                // Removing the listener when collection stops ends the pushes into the closed
                // channel.
                awaitClose { registration.remove() }
            }
        }
    }

    suspend fun sendMessageToBoard(
        board: SupportChatBoard,
        message: UserMessageBoardMessage
    ): Any? {

        // A returned string is the failure message of whichever write failed; success ends with
        // the awaited board write, which yields null.
        return withContext(dispatchers.io) {
            try {
                val collection = fireStore.collection(SupportChatMessagesCollectionName)
                collection.add(message).await()
            } catch (e: Exception) {
                // If adding the message fails, the board is left unchanged.
                return@withContext e.message
            }
            try {
                // The read and delivered lists are reset to just the sender, so every other user
                // sees the board as unread again.
                val newBoard = board.copy(
                    lastMessage = message.message,
                    lastMessageTime = message.createdDate,
                    lastMessageSenderId = message.senderId,
                    readUserIdList = listOf(message.senderId),
                    deliveredUserIdList = listOf(message.senderId),
                )
                // A null board id throws here, and that exception is returned as its message.
                fireStore.collection(SupportChatCollectionName)
                    .document(board.id!!)
                    .set(newBoard).await()
            } catch (e: Exception) {
                return@withContext e.message
            }
        }
    }

    suspend fun markBoardAsReadByUser(board: SupportChatBoard, user: User): LocalResult<SupportChatBoard> {
        return withContext(dispatchers.io) {
            try {
                // Going through a set drops duplicates, so marking the same user twice keeps one
                // entry.
                val newBoard = board.copy(
                    readUserIdList = (board.readUserIdList.toSet() + user.uid).toList()
                )

                // set replaces the whole board document with this copy, so fields changed
                // elsewhere since the board was loaded are overwritten.
                fireStore.collection(SupportChatCollectionName)
                    .document(board.id!!)
                    .set(newBoard).await()

                return@withContext LocalResult.Success(newBoard)
            } catch (e: Exception) {
                return@withContext LocalResult.Error(e)
            }
        }
    }

    suspend fun updateMessagesForMessageBoard(
        supportChatBoardMessages: List<UserMessageBoardMessage>,
    ) {
        withContext(dispatchers.io) {
            val collection = fireStore.collection(SupportChatMessagesCollectionName)
            // Messages without a path are skipped. The writes are started but not awaited, so this
            // returns before they finish.
            supportChatBoardMessages.forEach { message ->
                message.path?.let { collection.document(it).set(message) }
            }
        }
    }

    /**
     * Returns null when the message has no path; otherwise returns the delete task without
     * awaiting it, so the caller can await it.
     */
    suspend fun deleteMessage(message: UserMessageBoardMessage): Task<Void>? {
        return withContext(dispatchers.io) {
            fireStore.collection(SupportChatMessagesCollectionName)
                .let { collection ->
                    message.path?.let { collection.document(it).delete() }
                }
        }
    }
}
