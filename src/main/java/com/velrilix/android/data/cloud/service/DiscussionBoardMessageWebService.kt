/*
 * Sends discussion-board message add, update and delete requests through an injected Retrofit API,
 * using endpoint paths from an injected endpoint holder. Each call runs on the IO dispatcher and
 * returns a LocalResult instead of throwing. Each suspends on awaitResponse, wraps a non-null body
 * in Success, and turns a null body or a caught exception into Error. The class holds no mutable
 * state, so the three calls are independent and can be made in any order.
 */
package com.velrilix.android.data.cloud.service

import androidx.compose.ui.text.AnnotatedString
import com.velrilix.android.data.cloud.api.DiscussionBoardMessageApi
import com.velrilix.android.data.cloud.api.DiscussionBoardMessageEndpoints
import com.velrilix.android.data.cloud.request.AddOrEditDiscussionBordMessageRequest
import com.velrilix.android.data.cloud.response.DiscussionBoardMessageResponse
import com.velrilix.android.data.model.CustomAnnotatedString
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.withContext
import retrofit2.awaitResponse

/**
 * All dependencies arrive through constructor injection, so callers obtain this service from the
 * injection graph rather than building it.
 */
class DiscussionBoardMessageWebService @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val skillTaskApi: DiscussionBoardMessageApi,
    private val skillTaskEndpoints: DiscussionBoardMessageEndpoints
) {

    /**
     * Builds a new message request whose likes, dislikes and views always start empty, while the
     * attachment fields are null unless supplied.
     */
    suspend fun addNewMessage(
        id: String,
        topicId: String?,
        classId: String,
        type: AddOrEditDiscussionBordMessageRequest.Type,
        message: String,
        images: List<String>? = null,
        pdfs: List<String>? = null,
        url: String? = null,
        title: String? = "",
        approvedByTeacher: Boolean? = null,
        spanStyles: List<AnnotatedString.Range<CustomAnnotatedString.SpanStyleItem>>
    ): LocalResult<DiscussionBoardMessageResponse> =
        withContext(dispatchers.IO) {
            // withContext returns the try expression's value, so either the Success or the Error
            // branch becomes the function result.
            try {
                val res = skillTaskApi.add(
                    endpoint = skillTaskEndpoints.add,
                    body = AddOrEditDiscussionBordMessageRequest(
                        id = id,
                        topicId = topicId,
                        classId = classId,
                        type = type,
                        message = message,
                        likes = emptyList(),
                        dislikes = emptyList(),
                        views = emptyList(),
                        images = images,
                        pdfs = pdfs,
                        url = url,
                        title = title,
                        approvedByTeacher = approvedByTeacher,
                        spanStyles = spanStyles
                    )
                ).awaitResponse()
                // Retrofit's body() is null for non-2xx responses as well as for an empty body, so
                // an HTTP error status reaches the caller here as the "Null Response" Error,
                // without the status code.
                val responseBody = res.body()
                if (responseBody != null) {
                    LocalResult.Success(responseBody)
                } else {
                    LocalResult.Error(Throwable("Null Response"))
                }
            } catch (ex: Exception) {
                // Only Exception is caught here, whereas updateMessage and deleteMessage catch
                // Throwable.
                LocalResult.Error(ex)
            }
        }

    suspend fun updateMessage(
        message: TopicDiscussionBoard.DiscussionBoardMessage
    ): LocalResult<DiscussionBoardMessageResponse> =
        withContext(dispatchers.IO) {
            try {
                // The identifier and classId are force-unwrapped, and null likes, dislikes or
                // views are sent as empty lists. The message type is carried across by enum name
                // through Type.from.
                val res = skillTaskApi.update(
                    endpoint = skillTaskEndpoints.update,
                    body = AddOrEditDiscussionBordMessageRequest(
                        id = message.identifier!!,
                        topicId = message.topicId,
                        classId = message.classId!!,
                        message = message.message,
                        type = AddOrEditDiscussionBordMessageRequest.Type.from(message.type.name),
                        views = message.views ?: emptyList(),
                        likes = message.likes ?: emptyList(),
                        dislikes = message.dislikes ?: emptyList(),
                        spanStyles = message.spanStyles
                    )
                ).awaitResponse()
                // A null body makes `!!` throw NullPointerException, which the Throwable catch
                // turns into an Error.
                LocalResult.Success(res.body()!!)
            } catch (ex: Throwable) {
                LocalResult.Error(ex)
            }
        }

    /**
     * The result is typed as Any, so callers only learn whether the deletion produced a body.
     */
    suspend fun deleteMessage(id: String): LocalResult<Any> =
        withContext(dispatchers.IO) {
            try {
                val res = skillTaskApi.delete(skillTaskEndpoints.delete, id)
                    .awaitResponse()
                // As in updateMessage, a null body surfaces as a NullPointerException inside
                // Error.
                LocalResult.Success(res.body()!!)
            } catch (ex: Throwable) {
                LocalResult.Error(ex)
            }
        }
}
