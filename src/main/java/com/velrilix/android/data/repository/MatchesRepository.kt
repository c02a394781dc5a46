/*
 * Wraps the remote match-conversation service and the local matches table behind suspend functions
 * and flows. Each write call hops to the default dispatcher with withContext and returns the
 * service's LocalResult as is. The match list is read from the DAO as a flow and mapped to app
 * models. A conversation is built by combining the messages flow with the call-state flow.
 */
package com.velrilix.android.data.repository

import com.velrilix.android.data.cloud.response.SuccessResponse
import com.velrilix.android.data.cloud.service.MatchConversationWebService
import com.velrilix.android.data.cloud.service.MatchesWebService
import com.velrilix.android.data.database.MatchesDao
import com.velrilix.android.data.database.entity.MatchEntity
import com.velrilix.android.data.model.Conversation
import com.velrilix.android.data.model.ConversationCall
import com.velrilix.android.data.model.ConversationMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

@Singleton
class MatchesRepository @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val matchesWebService: MatchesWebService,
    private val matchConversationWebService: MatchConversationWebService,
    private val matchesDao: MatchesDao
) {
    /**
     * Each DAO emission for uid is converted row by row with MatchEntity::toAppModel, so an empty
     * table emits an empty list.
     */
    fun getLocalUserMatchesFlow(uid: String): Flow<List<User>> =
        matchesDao.getMatchesFlow(uid).map { usersFromDb ->
            usersFromDb.map(MatchEntity::toAppModel)
        }

    suspend fun addMessage(conversationMessage: ConversationMessage): LocalResult<Boolean> {
        // Only the thread changes here; success or error from the service is passed through
        // untouched.
        return withContext(dispatchers.default) {
            matchConversationWebService.addMessage(conversationMessage)
        }
    }

    suspend fun updateCallingState(conversationCall: ConversationCall): LocalResult<ConversationCall> {
        return withContext(dispatchers.default) {
            matchConversationWebService.updateCallingState(conversationCall)
        }
    }

    suspend fun messageSent(
        userId: String,
        matchId: String,
        conversation: Conversation?,
        conversationMessage: ConversationMessage
    ): LocalResult<SuccessResponse> {
        return withContext(dispatchers.default) {
            matchConversationWebService.messageSent(userId, matchId, conversation, conversationMessage)
        }
    }

    suspend fun callInitiated(userId: String, matchId: String, conversationId: String): LocalResult<SuccessResponse> {
        return withContext(dispatchers.default) {
            matchConversationWebService.callInitiated(userId, matchId, conversationId)
        }
    }

    /**
     * combine emits nothing until both flows have emitted once, then re-emits on every later
     * emission of either. A messages error wins over a call error. If neither is an error but they
     * are not both Success, a generic error is emitted.
     */
    suspend fun loadConversation(conversationId: String): Flow<LocalResult<Conversation>> {
        val messages = matchConversationWebService.getMessagesFlow(conversationId)
        val conversationCall = loadConversationCall(conversationId)
        return combine(messages, conversationCall) { messageListResult, conversationCallResult ->
            if (messageListResult is LocalResult.Success && conversationCallResult is LocalResult.Success) {
                // The conversation id comes from the call data, not from the conversationId
                // argument.
                LocalResult.Success(Conversation(conversationCallResult.data.conversationId, conversationCallResult.data, messageListResult.data.toMutableList()))
            } else if (messageListResult is LocalResult.Error) {
                messageListResult
            } else if (conversationCallResult is LocalResult.Error) {
                conversationCallResult
            } else {
                LocalResult.Error(Exception("Error getting messages or conversation"))
            }
        }
    }

    /**
     * Returns the service flow directly, with no dispatcher switch; loadConversation combines it
     * with the messages flow.
     */
    suspend fun loadConversationCall(conversationId: String): Flow<LocalResult<ConversationCall>> {
        return matchConversationWebService.getConversationCallFlow(conversationId)
    }
}
