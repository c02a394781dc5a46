/*
 * Wraps Firebase Realtime Database and callable Cloud Functions for one match conversation,
 * running each call inside withContext on the IO dispatcher. Writes go under
 * conversations/{conversationId}. Messages are pushed as Gson JSON strings into its messages
 * child, and call state is merged into the node itself. The two flow builders attach value
 * listeners to those same paths and remove them when collection ends, so the string format that
 * addMessage writes must match what getMessagesFlow parses. messageSent and callInitiated send a
 * map keyed by uid to named callable functions and turn the reply into a LocalResult.
 */
package com.velrilix.android.data.cloud.service

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.velrilix.android.data.cloud.addToHashMapIfNotNull
import com.velrilix.android.data.cloud.parseNetworkResponse
import com.velrilix.android.data.cloud.response.SuccessResponse
import com.velrilix.android.data.model.Conversation
import com.velrilix.android.data.model.ConversationCall
import com.velrilix.android.data.model.ConversationMessage
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult

import javax.inject.Inject

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

class MatchConversationWebService @Inject constructor(
    private val firebaseFunctions: FirebaseFunctions,
    private val firebaseDatabase: FirebaseDatabase,
    private val dispatchers: LocalDispatchers,
    private val gson: Gson
) {
    /** Realtime firebase node*/
    companion object {
        /**
         * Root node. Every path built below is this name, then the conversation id, then an
         * optional child.
         */
        private const val ConversationModelName = "conversations"
        private const val MessagesModelName = "messages"

        private const val CallModelName = "call"
    }

    /**
     * Returns Success(true) once the server confirms the write, or Error carrying the thrown
     * exception; the value of the try or catch branch is what the block yields.
     */
    suspend fun addMessage(conversationMessage: ConversationMessage): LocalResult<Boolean> =
        withContext(dispatchers.IO) {
            var exception: Exception? = null
            try {
                val myRef =
                    firebaseDatabase.getReference("$ConversationModelName/${conversationMessage.conversationId}/$MessagesModelName")
                // push() creates a new unique child key for each call, so messages never overwrite
                // one another. The stored value is a JSON string, not a nested object.
                myRef.push()
                    .setValue(
                        gson.toJson(conversationMessage)
                    )
                    .await()
                LocalResult.Success(true)
            }catch (ex: Exception){
                exception = ex
                LocalResult.Error(ex)
            } finally {
                if (exception != null){
                    LocalResult.Error(exception)
                }else LocalResult.Success(false)
            }
        }

    /**
     * updateChildren writes only the keys in toMap() into the conversation node and leaves its
     * other children, such as messages, as they are. On success the input object is returned
     * unchanged.
     */
    suspend fun updateCallingState(conversationCall: ConversationCall): LocalResult<ConversationCall> =
        withContext(dispatchers.IO) {
            var exception: Exception? = null
            try {
                val myRef =
                    firebaseDatabase.getReference("$ConversationModelName/${conversationCall.conversationId}")
                myRef.updateChildren(conversationCall.toMap() ).await()
            }catch (ex: Exception){
                exception = ex
                LocalResult.Error(ex)
            }
            // This if is the last expression of the block, so it decides the result from the
            // exception captured in the catch.
            if (exception != null){
                LocalResult.Error(exception)
            }else LocalResult.Success(conversationCall)
        }

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun getConversationCallFlow(conversationId: String): Flow<LocalResult<ConversationCall>> = withContext(dispatchers.IO) {
        // The listener stays registered for as long as the flow is collected, and awaitClose
        // removes it when the collector cancels. The flow is built here but not collected.
        callbackFlow<LocalResult<ConversationCall>> {
            val myRef =
                firebaseDatabase.getReference("$ConversationModelName/$conversationId")

            val postListener = object : ValueEventListener {
                override fun onCancelled(error: DatabaseError) {
                    // Errors are sent as values and the channel is not closed, so collectors must
                    // decide for themselves whether to stop.
                    trySendBlocking(LocalResult.Error(error.toException()))
                }

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // The whole conversation node is mapped onto ConversationCall. A missing node
                    // gives null and nothing is emitted.
                    val conversationCall = dataSnapshot.getValue(ConversationCall::class.java)
                    conversationCall?.let {
                        // A node that holds call fields but no conversationId, or an empty one, is
                        // still emitted, tagged with the id that was asked for.
                        if (it.conversationId.isNotEmpty()){
                            trySendBlocking(LocalResult.Success(it))
                        }else{
                            trySendBlocking(LocalResult.Success(it.copy(conversationId = conversationId)))
                        }
                    }
                }

            }
            myRef.addValueEventListener(postListener)

            awaitClose {
                myRef.removeEventListener(postListener)
            }
        }
    }
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun getMessagesFlow(conversationId: String): Flow<LocalResult<List<ConversationMessage>>> = withContext(dispatchers.IO) {
        callbackFlow<LocalResult<List<ConversationMessage>>> {
            val myRef =
                firebaseDatabase.getReference("$ConversationModelName/$conversationId/$MessagesModelName")

            val postListener = object : ValueEventListener {
                override fun onCancelled(error: DatabaseError) {
                    trySendBlocking(LocalResult.Error(error.toException()))
                }

                // Every change delivers the whole messages node again, so the list is rebuilt from
                // scratch each time rather than appended.
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    val children = dataSnapshot.children
                    val list = arrayListOf<ConversationMessage>()
                    children.forEach {
                        // Each child is read as a JSON string, the form that addMessage stores.
                        val value = it.value as String
                        val obj = gson.fromJson(value, ConversationMessage::class.java) as? ConversationMessage
                        obj?.let { notNullObj -> list.add(notNullObj) }
                    }
                    // An empty node, or one whose children all parse to null, emits nothing, so
                    // collectors never receive an empty list.
                    if (list.isNotEmpty()) {
                        trySendBlocking(LocalResult.Success(list))
                    }
                }

            }
            myRef.addValueEventListener(postListener)
            awaitClose {
                myRef.removeEventListener(postListener)
            }
        }
    }

    /**
     * Sends the uid together with the conversation id, match id and message text to the
     * messageSent function.
     */
    suspend fun messageSent(
        uid: String,
        matchId: String?,
        conversation: Conversation?,
        message: ConversationMessage
    ): LocalResult<SuccessResponse> = withContext(dispatchers.IO) {
        val map = hashMapOf<String, Any>(
            "uid" to uid
        )
        map.addToHashMapIfNotNull("conversationId", conversation?.conversationId)
        map.addToHashMapIfNotNull("matchId", matchId)
        map.addToHashMapIfNotNull("message", message.message)
        try {
            // continueWith parses the callable's data once the call completes. If the call fails,
            // reading task.result throws, and await rethrows that into the catch below, which
            // returns Error.
            val result = firebaseFunctions
                .getHttpsCallable("messageSent")
                .call(map).continueWith { task ->
                    val data = task.result?.data
                    parseNetworkResponse<SuccessResponse>(
                        gson, data, SuccessResponse::class.java
                    )
                }.await()
            result
        } catch (ex: Exception) {
            LocalResult.Error(ex)
        }
    }

    /**
     * Follows the same pattern as messageSent but calls callInitiated and sends no message text.
     * Here the conversation id is non-null.
     */
    suspend fun callInitiated(
        uid: String,
        matchId: String?,
        conversationId: String
    ): LocalResult<SuccessResponse> = withContext(dispatchers.IO) {
        val map = hashMapOf<String, Any>(
            "uid" to uid
        )
        map.addToHashMapIfNotNull("conversationId", conversationId)
        map.addToHashMapIfNotNull("matchId", matchId)
        try {
            val result = firebaseFunctions
                .getHttpsCallable("callInitiated")
                .call(map).continueWith { task ->
                    val data = task.result?.data
                    parseNetworkResponse<SuccessResponse>(
                        gson, data, SuccessResponse::class.java
                    )
                }.await()
            result
        } catch (ex: Exception) {
            LocalResult.Error(ex)
        }
    }
}
