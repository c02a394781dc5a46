package com.velrilix.android.data.repository

import android.net.Uri
import com.velrilix.android.data.cloud.response.UserMessageBoard
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.velrilix.android.data.cloud.service.FileStoreWebService
import com.velrilix.android.data.cloud.service.UserMessagingWebService
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Direct messages between users. Messages that the reader sees for the first time are published
 * on [updateMessagesListFlow] with the reader added to their read list; the screens collect it
 * and hand the messages back to [updateMessagesForMessageBoard] to be stored.
 */
@Singleton
class UserMessagingRepository @Inject constructor(
    private val userMessagingWebService: UserMessagingWebService,
    private val fileStoreWebService: FileStoreWebService,
    private val dispatchers: LocalDispatchers,
) {
    /**
     * With no subscriber, an emitted list is dropped. With a slow one, tryEmit fails once 64 lists
     * wait. Either way the messages stay unread in the store and are found again on the next
     * snapshot.
     */
    private val mutableUpdateMessagesListFlow = MutableSharedFlow<List<UserMessageBoardMessage>>(extraBufferCapacity = 64)
    val updateMessagesListFlow: SharedFlow<List<UserMessageBoardMessage>> = mutableUpdateMessagesListFlow

    /**
     * The board shared by [user] and the other user [board], created on first use. When it can't
     * be read or created, the board returned has a null id.
     */
    suspend fun getUserMessageBoardFromUsers(user: User, board: User): UserMessageBoard =
        withContext(dispatchers.default) {
            try {
                // The second argument is the other user. Passing the same user twice gives a board
                // whose id is that user's uid alone.
                userMessagingWebService.getOrCreateMessageBoard(listOf(user, board))
            } catch (e: Exception) {
                // A board with a null id makes a later send fail with LocalResult.Error.
                UserMessageBoard()
            }
        }

    /**
     * The board that has [user] alone, for notes to oneself.
     */
    suspend fun getSelfUserMessageBoard(user: User): UserMessageBoard = getUserMessageBoardFromUsers(user, user)

    /**
     * Null when the board doesn't exist or can't be read.
     */
    suspend fun getUserMessageBoard(boardId: String): UserMessageBoard? = withContext(dispatchers.default) {
        try {
            userMessagingWebService.getMessageBoard(boardId)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The boards of [user], the one with the latest activity first.
     */
    fun getUserMessageBoardsInOrder(user: User): Flow<List<UserMessageBoard>> =
        userMessagingWebService.getMessageBoardsFlow(user.uid).map { boards ->
            boards.sortedByDescending { it.lastActivityTime }
        }

    /**
     * The boards of [user] each time one of them changes, in no particular order.
     */
    fun getUserMessageBoardsUpdates(user: User): Flow<List<UserMessageBoard>> =
        userMessagingWebService.getMessageBoardsFlow(user.uid)

    /**
     * The newest messages of the board, newest first, again on every change. The query covers
     * [limit] messages past the [skip] newest ones; with [includeExtraLimitForReactions] those
     * [skip] messages are kept in the list too, so reactions to them show up live.
     */
    fun getMessagesForMessageBoard(
        userId: String,
        boardId: String,
        limit: Int,
        skip: Int,
        includeExtraLimitForReactions: Boolean
    ): Flow<List<UserMessageBoardMessage>> =
        userMessagingWebService.getMessagesFlow(boardId, limit + skip).map { messages ->
            val newlyRead = messages
                .filter { message -> message.senderId != userId && message.readUsersList.none { it.userId == userId } }
                .map { message ->
                    message.copy(
                        readUsersList = message.readUsersList +
                            UserMessageBoardMessage.UserMessageUserTimeDetail(userId, Date())
                    )
                }
            // Until the store is updated, every new snapshot finds these messages unread again, so
            // the same messages can be emitted more than once.
            if (newlyRead.isNotEmpty()) mutableUpdateMessagesListFlow.tryEmit(newlyRead)
            // For example, limit 20 and skip 40 query 60 messages. Without the extra, the newest
            // 40 are dropped and 20 remain; with it, all 60 are kept.
            if (includeExtraLimitForReactions) messages else messages.drop(skip)
        }

    /**
     * Up to [limit] messages older than [lastMessage], newest first.
     */
    suspend fun fetchMoreMessages(
        lastMessage: UserMessageBoardMessage,
        limit: Int,
        boardId: String
    ): LocalResult<List<UserMessageBoardMessage>> =
        userMessagingWebService.getMessagesBefore(boardId, lastMessage, limit)

    /**
     * The board's id isn't checked here; a board with a null id makes the web service return
     * LocalResult.Error.
     */
    suspend fun addMessageToMessageBoard(
        board: UserMessageBoard,
        message: UserMessageBoardMessage
    ): LocalResult<UserMessageBoardMessage> = userMessagingWebService.sendMessageToBoard(board, message)

    suspend fun updateMessagesForMessageBoard(messages: List<UserMessageBoardMessage>) {
        userMessagingWebService.updateMessages(messages)
    }

    suspend fun deleteMessage(message: UserMessageBoardMessage): LocalResult<Boolean> =
        userMessagingWebService.deleteMessage(message)

    /**
     * Images of a board all go under one location derived from its id.
     */
    suspend fun uploadImage(uri: Uri, boardId: String): LocalResult<String> =
        fileStoreWebService.uploadImage(
            uri = uri,
            location = FileStoreWebService.userMessagingPictureUploadLocation(boardId)
        )
}
