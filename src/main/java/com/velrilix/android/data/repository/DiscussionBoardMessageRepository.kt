/*
 * Coordinates discussion board message operations across the topic, message, skill task and file
 * store web services and a Firebase Realtime Database node. Every method runs on
 * dispatchers.default and returns a LocalResult. Adding a message first goes through the topic
 * service, and the identifier it returns is then passed to either the skill task service or the
 * message service. Like, dislike and view changes build an updated copy of the message and send it
 * through updateDiscussionBoardMessage. That method needs a non-empty identifier and calls the
 * topic service and then the message service.
 */
package com.velrilix.android.data.repository

import android.net.Uri
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import com.velrilix.android.data.cloud.request.AddOrEditDiscussionBordMessageRequest
import com.velrilix.android.data.cloud.service.DiscussionBoardMessageWebService
import com.velrilix.android.data.cloud.service.FileStoreWebService
import com.velrilix.android.data.cloud.service.SkillTaskWebService
import com.velrilix.android.data.cloud.service.TopicWebService
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage.Type
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage.Type.NOTE
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage.Type.QUESTION
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

/**
 * As a singleton, one instance and its injected services are shared by all callers, and the class
 * itself holds no mutable state.
 */
@Singleton
class DiscussionBoardMessageRepository @Inject constructor(
    private val dispatchers: LocalDispatchers,
    val topicWebService: TopicWebService,
    val skillTaskWebService: SkillTaskWebService,
    val discussionBoardMessageWebService: DiscussionBoardMessageWebService,
    val firebaseDatabase: FirebaseDatabase,
    private val fileStoreWebService: FileStoreWebService,
    val gson: Gson
) {
    /**
     * Returns the file store's result unchanged; the upload location is built from the user, class
     * and topic ids, so the same three ids always map to the same folder.
     */
    suspend fun uploadMessageFile(userId: String, classId: String, topicId: String, uri: Uri): LocalResult<String> =
        withContext(dispatchers.default) {
            fileStoreWebService.uploadImage(uri, FileStoreWebService.userCLassLectureUploadLocation(userId, classId, topicId))
        }

    suspend fun approveSkillTaskMessage(discussionBoardMessage: DiscussionBoardMessage, approve: Boolean): LocalResult<DiscussionBoardMessage> =
        withContext(dispatchers.default) {
            // A failed approval call returns its error before the database write below; the call
            // is skipped when identifier is null.
            discussionBoardMessage.identifier?.run {
                val approveResult = skillTaskWebService.approveSkillTask(this, approve)
                if (approveResult is LocalResult.Error) return@withContext approveResult
            }
            try {
                // The path is discussionBoards/<topicId>/messages/<identifier>; through string
                // concatenation, a null topicId or identifier becomes the text "null" in the path.
                val dr: DatabaseReference =
                    firebaseDatabase.getReference("discussionBoards/" + discussionBoardMessage.topicId + "/messages/" + discussionBoardMessage.identifier)
                val newEvent = discussionBoardMessage.copy(approvedByTeacher = approve)
                // The whole message is stored as one JSON string rather than as child fields.
                // await suspends until the write finishes and throws if it fails, which the catch
                // below turns into an Error.
                dr.setValue(gson.toJson(newEvent)).await()
                LocalResult.Success(newEvent)
            } catch (e: Exception) {
                LocalResult.Error(e)
            }
        }

    /**
     * The message service delete runs only after the topic delete succeeds; any other topic result
     * is returned as is. A null identifier at that point throws from !! and is not caught here.
     */
    suspend fun deleteDiscussionBoardMessage(discussionBoardMessage: DiscussionBoardMessage): LocalResult<*> =
        withContext(dispatchers.default) {
            when (val result = topicWebService.deleteMessage(discussionBoardMessage)) {
                is LocalResult.Success -> discussionBoardMessageWebService.deleteMessage(discussionBoardMessage.identifier!!)
                else -> result
            }
        }

    /**
     * A null or empty identifier fails fast with an Error, and neither web service is called.
     */
    suspend fun updateDiscussionBoardMessage(discussionBoardMessage: DiscussionBoardMessage): LocalResult<DiscussionBoardMessage> =
        withContext(dispatchers.default) {
            if (discussionBoardMessage.identifier.isNullOrEmpty()) {
                LocalResult.Error(Exception("Message identifier is null"))
            } else {
                when (val result = topicWebService.updateMessage(discussionBoardMessage)) {
                    // A failed secondary update still reports the topic update's result
                    is LocalResult.Success -> when (discussionBoardMessageWebService.updateMessage(discussionBoardMessage)) {
                        is LocalResult.Success -> LocalResult.Success(discussionBoardMessage)
                        is LocalResult.Error -> result
                    }
                    is LocalResult.Error -> result
                }
            }
        }

    suspend fun addMessageToTopicDiscussionBoard(discussionBoardMessage: DiscussionBoardMessage): LocalResult<*> =
        withContext(dispatchers.default) {
            // The topic service assigns the identifier, so it must run before either follow-up
            // call can be made.
            val topicResult = topicWebService.addMessage(discussionBoardMessage)
            // The skill task path needs all of these: success, a returned identifier, type
            // SKILLTASK, and non-empty classId, title, url, assignedBy and skillTaskType. For
            // example, a SKILLTASK message with an empty url skips this block and is added below
            // as a POST.
            if (topicResult is LocalResult.Success && topicResult.data.identifier != null && discussionBoardMessage.type == Type.SKILLTASK
                && !discussionBoardMessage.classId.isNullOrEmpty() && !discussionBoardMessage.title.isNullOrEmpty() && !discussionBoardMessage.url.isNullOrEmpty()
                && !discussionBoardMessage.assignedBy.isNullOrEmpty() && !discussionBoardMessage.skillTaskType.isNullOrEmpty()
            ) {
                // The skill task result is returned directly, and for this case the message
                // service's addNewMessage is never called.
                return@withContext skillTaskWebService.addSkillTask(
                    topicResult.data.identifier!!,
                    discussionBoardMessage.topicId ?: "",
                    discussionBoardMessage.classId!!,
                    discussionBoardMessage.title!!,
                    discussionBoardMessage.message,
                    discussionBoardMessage.assignedBy!!,
                    discussionBoardMessage.url!!,
                    discussionBoardMessage.tags ?: listOf(),
                    discussionBoardMessage.skillTaskType!!
                )
            }
            if (topicResult is LocalResult.Success && topicResult.data.identifier != null) {
                discussionBoardMessageWebService.addNewMessage(topicResult.data.identifier!!,
                    discussionBoardMessage.topicId ?: "",
                    discussionBoardMessage.classId ?: "",
                    when (discussionBoardMessage.type) {
                        QUESTION -> AddOrEditDiscussionBordMessageRequest.Type.QUESTION
                        NOTE -> AddOrEditDiscussionBordMessageRequest.Type.NOTE
                        else -> AddOrEditDiscussionBordMessageRequest.Type.POST
                    },
                    discussionBoardMessage.message,
                    discussionBoardMessage.images,
                    discussionBoardMessage.pdfs,
                    discussionBoardMessage.url,
                    discussionBoardMessage.title ?: "",
                    discussionBoardMessage.approvedByTeacher,
                    discussionBoardMessage.spanStyles)
            } else topicResult
        }

    /**
     * A sender acting on their own message gets the message back unchanged as a Success, with no
     * update call. Liking also removes a dislike, and disliking also removes a like. Example:
     * likes [a], dislikes [u]; user u likes it, giving likes [a, u] with likesCount 2 and dislikes
     * [] with dislikesCount 0.
     */
    suspend fun likeDislikeDiscussionBoardMessage(like: Boolean, discussionBoardMessage: DiscussionBoardMessage, user: User): LocalResult<DiscussionBoardMessage> =
        withContext(dispatchers.default) {
            if (discussionBoardMessage.sender?.userId == user.uid) {
                LocalResult.Success(discussionBoardMessage)
            } else {
                if (like) {
                    // Repeating a like returns Success without an update, so one user id never
                    // appears twice in likes.
                    if (discussionBoardMessage.likes?.contains(user.uid) == true)
                        LocalResult.Success(discussionBoardMessage)
                    else {
                        // A null likes list becomes a one-element list, so likesCount becomes 1.
                        var list = discussionBoardMessage.likes?.toMutableList()?.apply {
                            add(user.uid)
                        } ?: listOf(user.uid)
                        // Counts are always set from the new list's size rather than adjusted from
                        // the old count.
                        var newDiscussionBoardMessage = discussionBoardMessage.copy(likes = list, likesCount = list.size)
                        if (discussionBoardMessage.dislikes?.contains(user.uid) == true) {
                            list = discussionBoardMessage.dislikes.toMutableList()
                            list.remove(user.uid)
                            newDiscussionBoardMessage = newDiscussionBoardMessage.copy(dislikes = list, dislikesCount = list.size)
                        }
                        // Returns the update's result; on Error, nothing is changed, and the
                        // caller should keep the original message.
                        updateDiscussionBoardMessage(newDiscussionBoardMessage)
                    }
                } else {
                    if (discussionBoardMessage.dislikes?.contains(user.uid) == true)
                        LocalResult.Success(discussionBoardMessage)
                    else {
                        // Mirrors the like branch: a null dislikes list becomes a one-element list
                        // holding this user.
                        var list = discussionBoardMessage.dislikes?.toMutableList()?.apply {
                            add(user.uid)
                        } ?: listOf(user.uid)
                        var newDiscussionBoardMessage = discussionBoardMessage.copy(dislikes = list, dislikesCount = list.size)
                        if (discussionBoardMessage.likes?.contains(user.uid) == true) {
                            list = discussionBoardMessage.likes.toMutableList()
                            list.remove(user.uid)
                            newDiscussionBoardMessage = newDiscussionBoardMessage.copy(likes = list, likesCount = list.size)
                        }
                        updateDiscussionBoardMessage(newDiscussionBoardMessage)
                    }
                }
            }
        }

    /**
     * Undoes only the user's own entry; the other list is left alone, so removing a like never
     * touches dislikes.
     */
    suspend fun removeLikeDislikeDiscussionBoardMessage(like: Boolean, discussionBoardMessage: DiscussionBoardMessage, user: User): LocalResult<DiscussionBoardMessage> =
        withContext(dispatchers.default) {
            if (discussionBoardMessage.sender?.userId == user.uid) {
                LocalResult.Success(discussionBoardMessage)
            } else {
                if (like) {
                    // != true covers both a null list and a user not in it; either way, Success is
                    // returned with no update.
                    if (discussionBoardMessage.likes?.contains(user.uid) != true)
                        LocalResult.Success(discussionBoardMessage)
                    else {
                        // The contains check above proves likes is non-null here, so !! cannot
                        // throw.
                        val list = discussionBoardMessage.likes!!.toMutableList().apply {
                            remove(user.uid)
                        }
                        // likesCount is recomputed from the shortened list; for example, likes [a,
                        // u] minus u gives likesCount 1.
                        updateDiscussionBoardMessage(discussionBoardMessage.copy(likes = list, likesCount = list.size))
                    }
                } else {
                    if (discussionBoardMessage.dislikes?.contains(user.uid) != true)
                        LocalResult.Success(discussionBoardMessage)
                    else {
                        val list = discussionBoardMessage.dislikes!!.toMutableList().apply {
                            remove(user.uid)
                        }
                        updateDiscussionBoardMessage(discussionBoardMessage.copy(dislikes = list, dislikesCount = list.size))
                    }
                }
            }
        }

    /**
     * Records a viewer at most once; the sender's own views and repeat views return Success
     * without an update call.
     */
    suspend fun setDiscussionBoardMessageViewed(discussionBoardMessage: DiscussionBoardMessage, user: User): LocalResult<DiscussionBoardMessage> =
        withContext(dispatchers.default) {
            if (discussionBoardMessage.sender?.userId == user.uid) {
                LocalResult.Success(discussionBoardMessage)
            } else {
                if (discussionBoardMessage.views?.contains(user.uid) == true)
                    LocalResult.Success(discussionBoardMessage)
                else {
                    val list = discussionBoardMessage.views?.toMutableList()?.apply {
                        add(user.uid)
                    } ?: listOf(user.uid)
                    // viewsCount follows the list size; for example, views [a] plus user u gives
                    // viewsCount 2.
                    val newDiscussionBoardMessage = discussionBoardMessage.copy(views = list, viewsCount = list.size)
                    updateDiscussionBoardMessage(newDiscussionBoardMessage)
                }
            }
        }
}
