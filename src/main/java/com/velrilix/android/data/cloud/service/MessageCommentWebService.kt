/*
 * Turns each comment operation into one suspend call that runs on the IO dispatcher, awaits the
 * matching Retrofit call and wraps the outcome in a LocalResult. Each method takes its endpoint
 * from MessageCommentEndpoints, passes it with its own arguments to the MessageCommentApi method
 * of the same purpose, and reads only the response body. The methods share no mutable state, so
 * they can be called in any order or at the same time.
 */
package com.velrilix.android.data.cloud.service

import com.google.gson.Gson
import com.velrilix.android.data.cloud.api.MessageCommentApi
import com.velrilix.android.data.cloud.api.MessageCommentEndpoints
import com.velrilix.android.data.cloud.request.AddMessageCommentRequest
import com.velrilix.android.data.cloud.response.MessageCommentResponse
import com.velrilix.android.data.cloud.response.SuccessResponse
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.withContext
import retrofit2.awaitResponse

class MessageCommentWebService @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val messageCommentApi: MessageCommentApi,
    private val messageCommentEndpoints: MessageCommentEndpoints,
    private val gson: Gson
) {

    /**
     * Builds an AddMessageCommentRequest from the sender, message and class fields and returns the
     * created comment as parsed from the response body.
     */
    suspend fun addComment(
        senderId: String,
        message: String,
        classId: String,
        messageId: String,
        senderName: String,
        senderRole: String,
        senderPictureUrl: String
    ): LocalResult<MessageCommentResponse> {
        // The work is moved onto the IO dispatcher, so callers on the main thread are not blocked
        // while the request is sent and its body is read.
        return withContext(dispatchers.IO) {
            try {
                // The endpoint is passed as the first argument, so it comes from
                // MessageCommentEndpoints and not from the API interface.
                val response = messageCommentApi
                    .add(
                        messageCommentEndpoints.add,
                        AddMessageCommentRequest(
                            senderId,
                            message,
                            messageId,
                            classId,
                            senderName,
                            senderPictureUrl,
                            senderRole
                        )
                    )
                    .awaitResponse()
                    .body()
                // Retrofit gives a null body for non-2xx responses as well as for empty successful
                // ones, so an HTTP error status ends up here as "Null Response".
                if (response != null) {
                    LocalResult.Success(response)
                } else {
                    LocalResult.Error(Throwable("Null Response"))
                }
            } catch (e: Exception) {
                // Exceptions from sending the request or parsing the body become an Error result
                // instead of propagating to the caller.
                LocalResult.Error(e)
            }
        }
    }

    /**
     * Only the comment id is sent, and the updated comment is expected back in the body.
     */
    suspend fun likeComment(
        id: String
    ): LocalResult<MessageCommentResponse> {
        return withContext(dispatchers.IO) {
            try {
                val response = messageCommentApi
                    .like(
                        messageCommentEndpoints.like,
                        id
                    )
                    .awaitResponse()
                    .body()
                if (response != null) {
                    LocalResult.Success(response)
                } else {
                    LocalResult.Error(Throwable("Null Response"))
                }
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }

    /**
     * Success here carries only a SuccessResponse; the deleted comment is not returned.
     */
    suspend fun deleteComment(
        id: String
    ): LocalResult<SuccessResponse> {
        return withContext(dispatchers.IO) {
            try {
                val response = messageCommentApi
                    .delete(
                        messageCommentEndpoints.delete,
                        id
                    )
                    .awaitResponse()
                    .body()
                if (response != null) {
                    LocalResult.Success(response)
                } else {
                    LocalResult.Error(Throwable("Null Response"))
                }
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }

    /**
     * The filter string is passed through unchanged, so any values it accepts are defined by the
     * API.
     */
    suspend fun getComments(
        messageId: String,
        filter: String
    ): LocalResult<List<MessageCommentResponse>> {
        return withContext(dispatchers.IO) {
            try {
                val response = messageCommentApi
                    .getMessageComments(
                        messageCommentEndpoints.getMessageComments,
                        messageId,
                        filter
                    )
                    .awaitResponse()
                    .body()
                // An empty list is still a non-null body, so no comments yields Success with an
                // empty list, not Error.
                if (response != null) {
                    LocalResult.Success(response)
                } else {
                    LocalResult.Error(Throwable("Null Response"))
                }
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }
    }
}
