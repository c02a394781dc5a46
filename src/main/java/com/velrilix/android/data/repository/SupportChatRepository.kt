/*
 * Provides support chat operations for a user's board by forwarding each call to the support chat
 * web service, except image uploads, which go to the file store service. The repository keeps no
 * state of its own. Results, nulls and flows come back exactly as the services return them, with
 * no mapping, caching or dispatcher switching added here.
 */
package com.velrilix.android.data.repository

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.velrilix.android.data.cloud.response.SupportChatBoard
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.velrilix.android.data.cloud.service.FileStoreWebService
import com.velrilix.android.data.cloud.service.SupportChatWebService
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SupportChatRepository @Inject constructor(
    private val supportChatWebService: SupportChatWebService,
    private val fileStoreWebService: FileStoreWebService,
    private val dispatchers: LocalDispatchers,
) {

    // ---------------------------------------------------------------------------------------------
    //
    // Support Chat Board
    //
    // ---------------------------------------------------------------------------------------------

    suspend fun getMessagesForSupportChatBoard(
        messageBoardId: String,
        skip: Int
    ): Flow<List<UserMessageBoardMessage>> {
        // The flow is returned as the service builds it, with no flowOn or mapping here, so it
        // runs in the caller's collecting context; skip goes straight to the service.
        return supportChatWebService.getSupportMessagesFlow(
            boardId = messageBoardId,
            skip = skip
        )
    }

    suspend fun getSupportChatBoard(user: User): SupportChatBoard? {
        // A null from the service is passed on unchanged to the caller.
        return supportChatWebService.getSupportChatBoardByUserId(user = user)
    }

    private suspend fun createSupportChatBoard(user: User): SupportChatBoard? {
        return supportChatWebService.createSupportChatBoard(
            user = user
        )
    }

    suspend fun addMessageToSupportChat(
        board: SupportChatBoard,
        message: UserMessageBoardMessage
    ): Any? {
        return supportChatWebService.sendMessageToBoard(
            board = board,
            message = message
        )
    }

    /**
     * Despite its name, messageBoardId holds the whole board, which is forwarded as the board
     * argument.
     */
    suspend fun markSupportChatAsRead(
        messageBoardId: SupportChatBoard,
        user: User
    ): LocalResult<SupportChatBoard> {
        return supportChatWebService.markBoardAsReadByUser(
            board = messageBoardId,
            user = user
        )
    }

    suspend fun uploadImage(
        uri: Uri,
        messageBoardId: String
    ): LocalResult<String> {
        // The storage location comes from the board id alone, so all images uploaded for one board
        // share the location that userMessagingPictureUploadLocation builds.
        return fileStoreWebService.uploadImage(
            uri = uri,
            location = FileStoreWebService.userMessagingPictureUploadLocation(messageBoardId)
        )
    }

    suspend fun updateMessagesForMessageBoard(supportsChats: List<UserMessageBoardMessage>) {
        supportChatWebService.updateMessagesForMessageBoard(supportsChats)
    }

    /**
     * Callers get the service's Task, or null, and must observe that Task themselves to learn
     * whether the deletion finished.
     */
    suspend fun deleteMessage(message: UserMessageBoardMessage): Task<Void>? {
        return supportChatWebService.deleteMessage(message = message)
    }
}
