/*
 * Runs each web service request on the default dispatcher and maps a successful response into the
 * board's Comment model through toComment. An Error passes through LocalResult.map unchanged.
 * Delete is the one call whose server answer is returned as it is.
 */
package com.velrilix.android.data.repository

import com.velrilix.android.data.cloud.response.MessageCommentResponse
import com.velrilix.android.data.cloud.response.SuccessResponse
import com.velrilix.android.data.cloud.service.MessageCommentWebService
import com.velrilix.android.data.model.MessageCommentFilter
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage.Comment
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage.Sender
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

/**
 * Comments of a discussion board or school board message. Nothing is cached: every call goes to
 * the server, and the server's comments come back as app models.
 */
@Singleton
class MessageCommentRepository @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val messageCommentWebService: MessageCommentWebService
) {
    suspend fun getMessageComments(
        messageId: String,
        filter: MessageCommentFilter
    ): LocalResult<List<Comment>> = withContext(dispatchers.default) {
        // The filter is sent by its filterName, and the list keeps the order the server returns it
        // in.
        messageCommentWebService.getComments(messageId, filter.filterName)
            .map { comments -> comments.map { it.toComment() } }
    }

    suspend fun addComment(
        senderId: String,
        message: String,
        classId: String,
        messageId: String,
        senderName: String,
        senderRole: String,
        senderPictureUrl: String
    ): LocalResult<Comment> = withContext(dispatchers.default) {
        // The arguments go to the service in the same order as this method's parameters.
        // senderRole is sent as a plain string, and comments read back turn it into a User.Role.
        messageCommentWebService.addComment(
            senderId, message, classId, messageId, senderName, senderRole, senderPictureUrl
        ).map { it.toComment() }
    }

    /**
     * The server toggles the caller's like, so liking a liked comment takes the like back.
     */
    suspend fun likeComment(comment: Comment): LocalResult<Comment> = withContext(dispatchers.default) {
        // Only the comment's id is sent. Callers take the new like count and likedByUser from the
        // returned comment, not from the one they passed in.
        messageCommentWebService.likeComment(comment.id).map { it.toComment() }
    }

    suspend fun deleteComment(comment: Comment): LocalResult<SuccessResponse> = withContext(dispatchers.default) {
        messageCommentWebService.deleteComment(comment.id)
    }

    /**
     * An empty senderRole gives a null profileType without calling User.Role.from. For example, a
     * response with likesCount 3 and senderRole "" maps to likes = 3 and profileType = null.
     */
    private fun MessageCommentResponse.toComment() = Comment(
        id = id,
        sender = Sender(
            userId = senderId,
            profileType = senderRole.takeIf { it.isNotEmpty() }?.let { User.Role.from(it) },
            name = senderName,
            pictureUrl = senderPictureUrl,
        ),
        message = message,
        likes = likesCount,
        likedByUser = likedByUser,
        dateAdded = dateAdded,
    )
}
