/*
 * Drives a message board screen: it resolves the signed-in user and the board named by the route,
 * then keeps one UiState flow updated from a live first page of messages, older pages fetched on
 * demand, and the draft being composed. Every change to what the screen sees is written to
 * mutableUiStateFlow as a copy of the current state. onAddMessage takes the sender id from the
 * user that the init coroutine stores in state, so sending fails with NullAuthUser until the auth
 * and board lookups have finished. reachedLastMessage links paging and sending: a short page stops
 * fetchMoreMessages, and sending a message lets it page again.
 */
package com.aldavio.velrilix.ui.routes.usermessaging

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrilix.android.data.cloud.response.UserMessageBoard
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.UserMessagingRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.AnalyticsUtils
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Navigation calls on this ViewModel are delegated to the injected routeNavigator.
 */
@HiltViewModel
class UserMessagingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val userMessagingRepository: UserMessagingRepository,
    private val authUseCase: AuthUseCase
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * draftMessage starts as an empty message rather than null, so the composer has a draft before
     * anything is typed.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val isLoadingMore: Boolean = false,
        val user: User? = null,
        val board: UserMessageBoard? = null,
        val messages: List<UserMessageBoardMessage> = emptyList(),
        val draftMessage: UserMessageBoardMessage? = UserMessageBoardMessage(),
        val error: Error? = null
    ) {
        /**
         * In the code here, only NetworkError carries a throwable, taken from the repository; the
         * other two errors are created with null.
         */
        sealed class Error(open val throwable: Throwable?) {
            data class NullAuthUser(override val throwable: Throwable?) : Error(throwable)
            data class UnableToLoadBoard(override val throwable: Throwable?) : Error(throwable)
            data class NetworkError(override val throwable: Throwable?) : Error(throwable)
        }
    }

    /**
     * Assigned in the init coroutine and read only after that assignment there.
     */
    private lateinit var authenticatedUser: User
    /**
     * Set when a page comes back shorter than maxMessageLimit; onAddMessage sets it back to false.
     */
    private var reachedLastMessage: Boolean = false

    /**
     * Read once from the route arguments when the ViewModel is built; all repository calls here
     * use this id.
     */
    private val boardId: String = UserMessagingRoute.getBoardId(savedStateHandle)
    private var draftMessage = UserMessageBoardMessage()

    /**
     * Starts in the loading state, so the screen shows loading until init either publishes the
     * board or records an error.
     */
    private val mutableUiStateFlow = MutableStateFlow(UiState(isLoading = true))
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    /**
     * A page of 7 sets reachedLastMessage, while a page of 10 allows another fetch.
     */
    private val maxMessageLimit = 10 // Number of messages to fetch each time

    init {
        // The order is auth, then board, then publish, then collect. collect does not return while
        // the flow keeps emitting, so the update collector below needs its own coroutine to run
        // alongside it.
        viewModelScope.launch(CoroutineName("initUserMessaging") + dispatchers.default) {
            // Without a user, loading stops with NullAuthUser, and neither the board lookup nor
            // the message flow starts.
            val user = authUseCase.getAuthenticatedUser() ?: run {
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    isLoading = false,
                    error = UiState.Error.NullAuthUser(null)
                )
                return@launch
            }
            authenticatedUser = user

            // A missing board ends init here with UnableToLoadBoard, leaving user and board unset
            // in state.
            val messageBoard = userMessagingRepository.getUserMessageBoard(boardId) ?: run {
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    isLoading = false,
                    error = UiState.Error.UnableToLoadBoard(null)
                )
                return@launch
            }

            // Messages start empty, so this skip is 0 unless another call has already put messages
            // in state.
            val currentMessageSize = mutableUiStateFlow.value.messages.size
            // User and board are published before the first page arrives, so the header can show
            // while messages are still loading.
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                isLoading = false,
                user = authenticatedUser,
                board = messageBoard
            )

            // Observing changes for the message board
            userMessagingRepository.getMessagesForMessageBoard(
                userId = authenticatedUser.uid,
                boardId = boardId,
                limit = maxMessageLimit,
                skip = currentMessageSize,
                includeExtraLimitForReactions = true
            ).collect { messages ->

                // Older pages loaded by fetchMoreMessages stay below the live page; what the live
                // page covers is taken from it, so edits and deletions there show.
                val olderMessages = mutableUiStateFlow.value.messages.toMutableList()
                // An empty live page drops every stored message. Otherwise only messages strictly
                // older than the live page's last entry survive: with a last entry at 10:05,
                // stored messages at 10:05 and 10:01 become just 10:01.
                olderMessages.removeAll {
                    messages.isEmpty() || !it.createdDate.before(messages.last().createdDate)
                }

                // The live page always comes first, followed by the surviving older messages.
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    isLoading = false,
                    messages = messages + olderMessages
                )
            }
        }

        // Each list emitted on the repository's update flow is passed straight back to
        // updateMessagesForMessageBoard. This collector starts even when init fails.
        viewModelScope.launch(CoroutineName("updateMessagesListFlow") + dispatchers.default) {
            userMessagingRepository.updateMessagesListFlow.collect {
                userMessagingRepository.updateMessagesForMessageBoard(it)
            }
        }
    }

    /**
     * The caller passes the oldest message it holds, and the repository pages on from it.
     */
    fun fetchMoreMessages(lastMessage: UserMessageBoardMessage) {
        viewModelScope.launch {
            // The check runs inside the coroutine, so once the end is reached, a call does
            // nothing, not even set isLoadingMore.
            if (reachedLastMessage) return@launch

            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                isLoadingMore = true
            )

            val messages = userMessagingRepository.fetchMoreMessages(
                lastMessage = lastMessage,
                limit = maxMessageLimit,
                boardId = boardId
            )

            if (messages is LocalResult.Success) {
                // Only a successful page can set the end flag; errors leave it as it was.
                reachedLastMessage = messages.data.size < maxMessageLimit

                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    isLoadingMore = false,
                    // Combining the new messages with the existing ones using a Set with a list
                    // to maintain order
                    messages = (mutableUiStateFlow.value.messages.toSet() + messages.data).toList()
                )
            }
            else if (messages is LocalResult.Error) {
                // The error goes into state, and the existing messages are kept.
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    isLoadingMore = false,
                    error = UiState.Error.NetworkError(messages.throwable)
                )
            }
        }
    }


    /**
     * State is not changed here; the message is only handed to the repository for deletion.
     */
    fun onDeleteMessage(message: UserMessageBoardMessage) {
        viewModelScope.launch(CoroutineName("onDeleteMessage") + dispatchers.default) {
            AnalyticsUtils.logEvent("user_message_deleted", mapOf(
                "messageBoardId" to message.boardId
            ))
            userMessagingRepository.deleteMessage(message)

        }
    }

    /**
     * The board argument is only passed to the repository; the stored message takes its boardId
     * from the route.
     */
    fun onAddMessage(board: UserMessageBoard, message: UserMessageBoardMessage) {
        viewModelScope.launch(CoroutineName("onMessageAdded") + dispatchers.default) {
            AnalyticsUtils.logEvent("user_message_added", mapOf(
                "messageBoardId" to message.boardId
            ))

            // Sending lets paging resume, even if an earlier short page had stopped it.
            reachedLastMessage = false
            draftMessage = message
            // The UI sees the message as loading (sending) while the stored draft keeps the
            // unflagged copy.
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                draftMessage = message.copy(
                    isLoading = true
                )
            )

            // The user comes from state, so this fails when init has not published one.
            val userId = mutableUiStateFlow.value.user?.uid ?: run {
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    error = UiState.Error.NullAuthUser(null)
                )
                return@launch
            }

            // createdDate uses this instant, while the read and delivered lists each take their own
            // slightly later Date.
            val currentTimeDate = Date()
            // The text is trimmed, and the sender is the only entry in both the read and delivered
            // lists.
            val addedMessage = message.copy(
                boardId = boardId,
                message = message.message.trim(),
                senderId = userId,
                createdDate = currentTimeDate,
                readUsersList = listOf(
                    UserMessageBoardMessage.UserMessageUserTimeDetail(
                        userId = userId,
                        time = Date()
                    )
                ),
                deliveredUsersList = listOf(
                    UserMessageBoardMessage.UserMessageUserTimeDetail(
                        userId = userId,
                        time = Date()
                    )
                ),
            )

            // Whatever this call does, the draft is reset once it returns.
            userMessagingRepository.addMessageToMessageBoard(board, addedMessage)

            draftMessage = UserMessageBoardMessage()
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                draftMessage = draftMessage
            )
        }
    }


    /**
     * Only an analytics click is recorded.
     */
    fun onMessageClicked(message: UserMessageBoardMessage) {
        AnalyticsUtils.logClick("user_message_clicked")
    }

    /**
     * Publishes a copy without medias, so the state changes even when it held this same draft.
     */
    fun clearDraftMessageMedias(draftMessage: UserMessageBoardMessage) {
        // The state's draft is replaced by the argument's fields, so edits held only in the
        // state's draft are lost.
        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
            draftMessage = draftMessage.copy(medias = emptyList())
        )
    }

    fun onDeleteMediaFromDraftMessage(currentMessageBoardMessage: UserMessageBoardMessage, media: UserMessageBoardMessage.UserMessageMedia) {
        viewModelScope.launch(CoroutineName("onDeleteMediaClicked") + dispatchers.default) {
            AnalyticsUtils.logEvent("user_message_delete_media", mapOf(
                "type" to media.type
            ))
            // Every media equal to the given one is removed, not just the first match.
            val updatedMessage = currentMessageBoardMessage.copy(
                medias = currentMessageBoardMessage.medias.filter { it != media }
            )
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                draftMessage = updatedMessage
            )
        }
    }

    /**
     * The single message goes to the repository; state is not updated here.
     */
    fun updateUserMessageReaction(message: UserMessageBoardMessage) {
        viewModelScope.launch(CoroutineName("onUserReactionClicked") + dispatchers.default) {
            userMessagingRepository.updateMessagesForMessageBoard(listOf(message))
        }
    }

    fun onUploadMediaClicked(
        uri: Uri,
        type: String,
        currentMessageBoardMessage: UserMessageBoardMessage,
        onUploadCallback: (UserMessageBoardMessage) -> Unit
    ) {
        // On the main thread, as the screen that hands in the callback: it answers after the
        // screen has shown the picked file as loading, however fast the upload is.
        viewModelScope.launch(CoroutineName("onUploadMediaClicked") + dispatchers.main) {
            AnalyticsUtils.logEvent("user_message_upload_media", mapOf(
                "type" to type
            ))
            // The upload is keyed to the route's boardId.
            val uploadedMediaUrl = userMessagingRepository.uploadImage(uri, boardId)
            if (uploadedMediaUrl is LocalResult.Error) {
                // On failure the caller gets back its own message unchanged.
                onUploadCallback(currentMessageBoardMessage)
            } else if (uploadedMediaUrl is LocalResult.Success) {
                // The new message takes the state's draft fields but the medias from
                // currentMessageBoardMessage plus the upload. For example, 2 medias before gives 3
                // after. State is not updated; the result goes only to the callback.
                val updatedMessage = mutableUiStateFlow.value.draftMessage?.copy(
                    medias = currentMessageBoardMessage.medias + UserMessageBoardMessage.UserMessageMedia(
                        url = uploadedMediaUrl.data,
                        type = type
                    )
                )

                // If the state's draft is null, the callback is never invoked.
                updatedMessage?.let {
                    onUploadCallback(updatedMessage)
                }
            }
        }
    }
}
