/*
 * Provides topic and discussion-board operations through three backends: Firebase callable
 * functions for lecture media, the Retrofit TopicApi for topic create, read, update, archive and
 * tags, and Realtime Database nodes under discussionBoards/{topicId}/messages for messages. Every
 * suspend method runs inside withContext(dispatchers.io) and catches exceptions into
 * LocalResult.Error instead of rethrowing them. Messages are written as Gson JSON strings. The
 * live message stream parses those strings back and sets each message's identifier from its
 * database key. Calls share no state beyond the injected clients.
 */
package com.velrilix.android.data.cloud.service

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.velrilix.android.data.cloud.addToHashMapIfNotNull
import com.velrilix.android.data.cloud.api.TopicApi
import com.velrilix.android.data.cloud.api.TopicEndpoints
import com.velrilix.android.data.cloud.parseNetworkResponse
import com.velrilix.android.data.cloud.request.AddTopicRequest
import com.velrilix.android.data.cloud.request.UpdateTopicRequest
import com.velrilix.android.data.cloud.response.ClassTopicTagsResponse
import com.velrilix.android.data.cloud.response.UserResponse
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.tasks.await
import retrofit2.awaitResponse

class TopicWebService @Inject constructor(
        private val firebaseFunctions: FirebaseFunctions,
        private val dispatchers: LocalDispatchers,
        private val firebaseDatabase: FirebaseDatabase,
        private val topicApi: TopicApi,
        private val topicEndpoints: TopicEndpoints,
        private val gson: Gson
) {

    /**
     * Calls the "addClassLectureMedia" function with type "text" and the text in a "text" entry,
     * then parses the returned data into a Media result.
     */
    suspend fun addTextMediaToLecture(uid: String, classId: String, lectureId: String, text: String): LocalResult<UserResponse.Class.Topic.Media> {
        return withContext(dispatchers.io) {
            try {
                val data = hashMapOf<String, Any>(
                        "uid" to uid,
                )
                data.addToHashMapIfNotNull("classId", classId)
                data.addToHashMapIfNotNull("type", "text")
                data.addToHashMapIfNotNull("lectureId", lectureId)
                data.addToHashMapIfNotNull("text", text)
                // If the call fails, task.result throws inside continueWith, so the failure comes
                // out of await() and lands in the catch below.
                val result = firebaseFunctions.getHttpsCallable("addClassLectureMedia")
                    .call(data)
                    .continueWith { task ->
                        parseNetworkResponse(
                                gson,
                                task.result?.data,
                                UserResponse.Class.Topic.Media::class.java
                        )
                    }
                    .await()
                // Returned as given, so any Success or Error that parseNetworkResponse built
                // passes straight to the caller.
                result
            } catch (ex: Exception) {
                LocalResult.Error(ex)
            }
        }
    }

    /**
     * Same request as addTextMediaToLecture, except type is "image" and the content goes under
     * "url" instead of "text".
     */
    suspend fun addFileMediaToLecture(uid: String, classId: String, lectureId: String, url: String): LocalResult<UserResponse.Class.Topic.Media> {
        return withContext(dispatchers.io) {
            try {
                val data = hashMapOf<String, Any>(
                        "uid" to uid,
                )
                data.addToHashMapIfNotNull("classId", classId)
                data.addToHashMapIfNotNull("type", "image")
                data.addToHashMapIfNotNull("lectureId", lectureId)
                data.addToHashMapIfNotNull("url", url)
                val result = firebaseFunctions.getHttpsCallable("addClassLectureMedia")
                    .call(data)
                    .continueWith { task ->
                        parseNetworkResponse(
                                gson,
                                task.result?.data,
                                UserResponse.Class.Topic.Media::class.java
                        )
                    }
                    .await()
                result
            } catch (ex: Exception) {
                LocalResult.Error(ex)
            }
        }
    }

    suspend fun updateTopic(classId: String, topic: User.UserClass.Topic): LocalResult<UserResponse.Class.Topic> {
        return withContext(dispatchers.io) {
            try {
                // Only id, classId, name and description are sent, so other fields of the topic
                // are not part of the update.
                val response = topicApi.update(topicEndpoints.update, UpdateTopicRequest(topic.id, classId, topic.name, topic.description)).awaitResponse()
                // A non-2xx Retrofit response has a null body, so the !! throws here and the
                // Throwable catch turns it into an Error.
                LocalResult.Success(response.body()!!)
            } catch (ex: Throwable) {
                LocalResult.Error(ex)
            }
        }
    }

    suspend fun getTopic(classId: String, topicId: String): LocalResult<UserResponse.Class.Topic> {
        return withContext(dispatchers.io) {
            try {
                // TopicApi.get takes topicId before classId, the reverse of this method's
                // parameters.
                val response = topicApi.get(topicEndpoints.get, topicId, classId).awaitResponse()
                LocalResult.Success(response.body()!!)
            } catch (ex: Throwable) {
                LocalResult.Error(ex)
            }
        }
    }

    suspend fun archiveTopic(topicId: String, classId: String, archiveReason: String): LocalResult<UserResponse> {
        return withContext(dispatchers.io) {
            try {
                // Archiving goes through the API's delete call and carries the reason with it.
                val response = topicApi.delete(topicEndpoints.delete, topicId, classId, archiveReason).awaitResponse()
                LocalResult.Success(response.body()!!)
            } catch (ex: Throwable) {
                LocalResult.Error(ex)
            }
        }
    }


    /**
     * Unlike the other API calls, a null body is checked explicitly and reported as an Error with
     * the message "Null Response".
     */
    suspend fun addTopicToClass(uid: String, teacherName: String, teacherPictureUrl: String, classId: String, topicName: String, description: String, tags: List<String>): LocalResult<UserResponse.Class.Topic> {
        return withContext(dispatchers.io) {
            try {
                // AddTopicRequest takes its values in a different order than this method's
                // parameters: name, description, tags, classId, uid, teacherName,
                // teacherPictureUrl.
                val response = topicApi.add(topicEndpoints.add, AddTopicRequest(topicName, description, tags, classId, uid, teacherName, teacherPictureUrl)).awaitResponse()
                val classTopic = response.body()
                if (classTopic != null) {
                    LocalResult.Success(classTopic)
                } else {
                    LocalResult.Error(Throwable("Null Response"))
                }
            } catch (ex: Exception) {
                LocalResult.Error(ex)
            }
        }
    }

    suspend fun loadTopicTagsFromServer(): LocalResult<ClassTopicTagsResponse?> {
        return withContext(dispatchers.io) {
            try {
                // The body is passed through unchecked, so a Success here can hold null, which is
                // why the result type is nullable.
                LocalResult.Success(topicApi.classTopicTags(topicEndpoints.getTopicTags).awaitResponse().body())
            } catch (ex: Exception) {
                LocalResult.Error(ex)
            }
        }
    }

    suspend fun addMessage(discussionBoardMessage: TopicDiscussionBoard.DiscussionBoardMessage): LocalResult<TopicDiscussionBoard.DiscussionBoardMessage> {
        return withContext(dispatchers.io) {
            try {
                // push() creates a child under the topic's messages node with a newly generated
                // unique key before anything is written.
                val ref = firebaseDatabase.getReference("${DiscussionBoardModelName}/${discussionBoardMessage.topicId}/$MessagesModelName").push()

                // The whole message is stored as one JSON string, not as child fields, and
                // getDiscussionBoardMessages depends on this when it casts each value to String.
                ref.setValue(gson.toJson(discussionBoardMessage)).await()
                // The JSON was serialized before the key existed, so the returned copy is the only
                // place the new key is set. Readers recover it from the node key.
                LocalResult.Success(discussionBoardMessage.copy(identifier = ref.key!!))
            } catch (ex: Exception) {
                LocalResult.Error(ex)
            }
        }
    }


    suspend fun deleteMessage(discussionBoardMessage: TopicDiscussionBoard.DiscussionBoardMessage): LocalResult<Boolean> {
        return withContext(dispatchers.io) {
            try {
                // The node path comes from topicId and identifier. Success(true) is returned only
                // after the removal task completes.
                val ref = firebaseDatabase.getReference("${DiscussionBoardModelName}/${discussionBoardMessage.topicId}/$MessagesModelName/${discussionBoardMessage.identifier}")
                ref.removeValue().await()
                LocalResult.Success(true)
            } catch (ex: Exception) {
                LocalResult.Error(ex)
            }
        }
    }

    suspend fun updateMessage(discussionBoardMessage: TopicDiscussionBoard.DiscussionBoardMessage): LocalResult<TopicDiscussionBoard.DiscussionBoardMessage> {
        return withContext(dispatchers.io) {
            // Without an identifier there is no node path to overwrite, so an Error is returned
            // without touching the database.
            if (discussionBoardMessage.identifier == null)
                LocalResult.Error(Throwable("Identifier is null"))
            else
                try {
                    val ref = firebaseDatabase.getReference("${DiscussionBoardModelName}/${discussionBoardMessage.topicId}/$MessagesModelName/${discussionBoardMessage.identifier}")
                    // setValue replaces the whole node with the new JSON string, so the stored
                    // message becomes exactly the serialized input.
                    ref.setValue(gson.toJson(discussionBoardMessage)).await()
                    LocalResult.Success(discussionBoardMessage)
                } catch (ex: Exception) {
                    LocalResult.Error(ex)
                }
        }
    }


    /**
     * Emits the complete message list each time the board's messages node changes. The listener is
     * registered only when the flow is collected.
     */
    suspend fun getDiscussionBoardMessages(discussionBoardId: String): Flow<LocalResult<List<TopicDiscussionBoard.DiscussionBoardMessage>>> {
        return withContext(dispatchers.io) {
            callbackFlow<LocalResult<List<TopicDiscussionBoard.DiscussionBoardMessage>>> {
                val dbRef = firebaseDatabase.getReference("${DiscussionBoardModelName}/${discussionBoardId}/$MessagesModelName")

                val postListener = object : ValueEventListener {
                    override fun onCancelled(error: DatabaseError) {
                        // A cancelled listener, such as one denied permission, is reported to the
                        // collector as an Error item.
                        trySendBlocking(LocalResult.Error(error.toException()))
                    }

                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        // This local dbRef is the snapshot's children, not the outer database
                        // reference it shares a name with.
                        val dbRef = dataSnapshot.children
                        val list = mutableListOf<TopicDiscussionBoard.DiscussionBoardMessage>()
                        dbRef.forEach { message ->
                            gson.fromJson((message.value as String), TopicDiscussionBoard.DiscussionBoardMessage::class.java).apply {
                                // The node key replaces whatever identifier was serialized inside
                                // the JSON.
                                this.identifier = message.key!!
                            }?.also {
                                list.add(it)
                            }
                        }
                        // Both branches emit Success, so an empty or missing board yields an empty
                        // list and not an Error.
                        if (list.isNotEmpty())
                            trySendBlocking(LocalResult.Success(list))
                        else
                            trySendBlocking(LocalResult.Success(listOf()))
                    }

                }
                // A ValueEventListener fires once with the current data and again after every
                // change below this path.
                dbRef.addValueEventListener(postListener)
                // awaitClose keeps the producer running until the collector cancels, then detaches
                // the listener so no callbacks outlive the flow.
                awaitClose { dbRef.removeEventListener(postListener) }
            }
        }
    }


    /**
     * Path segments shared by every message read and write, giving
     * discussionBoards/{topicId}/messages/{key}.
     */
    companion object {
        const val DiscussionBoardModelName = "discussionBoards"
        const val MessagesModelName = "messages"
    }
}
