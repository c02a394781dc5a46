/*
 * Runs a support chat screen. On creation it finds the signed-in user, loads that user's support
 * board, then collects the board's messages, publishing each batch as a Loaded state and marking
 * messages from others as read. UI actions each launch a coroutine that calls
 * SupportChatRepository and, for the draft, rewrites the Loaded state's draftMessage. All screen
 * state flows through one MutableStateFlow, exposed read-only, and several actions cast it to
 * Loaded, so they expect the init load to have reached that state first.
 */
package com.aldavio.velrilix.ui.routes.supportchat

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrilix.android.data.cloud.response.SupportChatBoard
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.navigation.NavigationState
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.SupportChatRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.AnalyticsUtils
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Hilt builds this; every RouteNavigator call is forwarded to the injected routeNavigator through
 * Kotlin delegation.
 */
@HiltViewModel
class SupportChatViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val supportChatRepository: SupportChatRepository,
    private val authUseCase: AuthUseCase
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * Assigned in the init coroutine and read only after that assignment within it.
     */
    private lateinit var authenticatedUser: User
    /**
     * Kept outside UiState so the draft survives each state replacement: every Loaded built in
     * init and the error states copy it in.
     */
    private var draftMessage = UserMessageBoardMessage()

    /**
     * Holds Loading, with empty messages and a default draft, until the init coroutine publishes
     * something else.
     */
    private val mutableUiStateFlow = MutableStateFlow<UiState>(UiState.Loading())
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow



    init {
        // The steps run in order, user then board then messages, and each failure publishes an
        // error state and ends the coroutine.
        viewModelScope.launch(CoroutineName("initUserMessaging") + dispatchers.default) {

             // A null user publishes NullAuthUser and returns, so no board is requested.
             authenticatedUser = authUseCase.getAuthenticatedUser() ?: kotlin.run {
                mutableUiStateFlow.value = UiState.Error.NullAuthUser(null)
                return@launch
            }

            // Load board and messages for the user
            val board = supportChatRepository.getSupportChatBoard(authenticatedUser) ?: run {
                // A null board publishes UnableToLoadBoard with the current draft, and message
                // collection never starts.
                mutableUiStateFlow.value = UiState.Error.UnableToLoadBoard(null, draftMessage = draftMessage)
                return@launch
            }

            // The skip value is read once, when the flow is requested; until a Loaded state exists
            // every state's messages list is empty, so skip is 0. Each emission then replaces the
            // whole Loaded state.
            supportChatRepository.getMessagesForSupportChatBoard(board.id,
                skip = mutableUiStateFlow.value.messages.size).collect { messages ->

                mutableUiStateFlow.value =
                    UiState.Loaded(authenticatedUser, board, messages = messages, draftMessage = draftMessage)

                // Set only when a message gains a new read entry, so the repository writes below
                // happen only on a real change.
                var needsUpdate = false

                // Mark other users' messages as read by the logged-in user, newest first,
                // stopping at the first one that is already marked
                for (index in messages.indices.reversed()) {
                    // Walks from the last index down. Example: [A other unread, B own, C other
                    // unread] marks C, skips B, marks A; if C were already read by this user the
                    // loop would stop at once and leave A as it is.
                    val message = messages[index]
                    // The user's own messages are skipped without ending the loop.
                    if (message.senderId != authenticatedUser.uid) {
                        // Stopping here treats every older message as already marked.
                        if (message.readUsersList.any { it.userId == authenticatedUser.uid }) {
                            break
                        }
                        val newReadUser = UserMessageBoardMessage.UserMessageUserTimeDetail(
                            userId = authenticatedUser.uid,
                            time = java.util.Date()
                        )
                        // The message object is changed in place, so the list just published in
                        // Loaded holds the new read entry too.
                        message.readUsersList = message.readUsersList + newReadUser
                        needsUpdate = true
                    }
                }

                // Update messages if there are changes
                if (needsUpdate) {
                    // The whole batch is sent, not only the changed messages, and then the board
                    // is flagged as read for this user.
                    supportChatRepository.updateMessagesForMessageBoard(messages)
                    supportChatRepository.markSupportChatAsRead(board, authenticatedUser)
                }
            }


        }
    }




    /**
     * Only the repository is called; the UI state is not edited here.
     */
    fun onDeleteMessage(message: UserMessageBoardMessage) {
        viewModelScope.launch(CoroutineName("onDeleteMessage") + dispatchers.default) {
            AnalyticsUtils.logEvent("user_message_deleted", mapOf("messageBoardId" to message.boardId))
            supportChatRepository.deleteMessage(message)
        }
    }

    /**
     * Saves the draft, publishes it as sending, checks the user, stamps the message, sends it,
     * then clears the draft.
     */
    fun onAddMessage(board: SupportChatBoard, message: UserMessageBoardMessage) {

        viewModelScope.launch(CoroutineName("onMessageAdded") + dispatchers.default) {

            AnalyticsUtils.logEvent("user_message_added", mapOf("messageBoardId" to message.boardId))

            // Stored before sending, so an error state built later carries the message without its
            // isLoading flag.
            draftMessage = message

            // This publishes the draft as loading (sending) at once, while the send itself runs
            // below.
            mutableUiStateFlow.value = (mutableUiStateFlow.value as UiState.Loaded).copy(
                draftMessage = message.copy(
                    isLoading = true
                )
            )

            // The user comes from the current state, not from the authenticatedUser field.
            val uid = mutableUiStateFlow.value.user?.uid

            if(mutableUiStateFlow.value.user == null || uid == null) {
                // The error state keeps the draft saved earlier, so the text is not lost.
                mutableUiStateFlow.value = UiState.Error.NullAuthUser(null, draftMessage = draftMessage)
                return@launch
            }

            // The sender is recorded as both having read and having received their own message,
            // each entry stamped with the current time; the message itself is dated when sent.
            val messageWithBoardIdAndSenderId = message.copy(
                boardId = board.id,
                senderId = uid,
                createdDate = java.util.Date(),
                readUsersList = listOf(
                    UserMessageBoardMessage.UserMessageUserTimeDetail(
                        userId = uid,
                        time = java.util.Date()
                    )
                ),
                deliveredUsersList = listOf(
                    UserMessageBoardMessage.UserMessageUserTimeDetail(
                        userId = uid,
                        time = java.util.Date()
                    )
                )
            )

            // The board is the one the caller passed in, not the board held in state.
            supportChatRepository.addMessageToSupportChat(board, messageWithBoardIdAndSenderId)

            // Checked again because the state may have changed while the send was suspended; only
            // a Loaded state gets the cleared draft.
            if (mutableUiStateFlow.value is UiState.Loaded) {
                draftMessage = UserMessageBoardMessage()
                mutableUiStateFlow.value =
                    (mutableUiStateFlow.value as UiState.Loaded).copy(draftMessage = draftMessage)
            }

        }
    }


    /**
     * Records an analytics click and changes no state.
     */
    fun onMessageClicked(message: UserMessageBoardMessage) {
        AnalyticsUtils.logClick("user_message_clicked")
    }


    /**
     * Runs on the caller's thread; the parameter shadows the draftMessage field, so only the
     * published draft loses its medias and the field keeps its value.
     */
    fun clearDraftMessageMedias(draftMessage: UserMessageBoardMessage) {
        mutableUiStateFlow.value =
            (mutableUiStateFlow.value as UiState.Loaded).copy(draftMessage = draftMessage.copy(medias = emptyList()))
    }

    /**
     * Publishes the passed draft with one media removed; the draftMessage field is not updated.
     */
    fun onDeleteMediaFromDraftMessage(
        currentMessageBoardMessage: UserMessageBoardMessage,
        media: UserMessageBoardMessage.UserMessageMedia
    ) {
        viewModelScope.launch(CoroutineName("onDeleteMediaClicked") + dispatchers.default) {

            AnalyticsUtils.logEvent("user_message_delete_media", mapOf("type" to media.type))

            // Removes every entry equal to media under equals, so duplicates all go at once.
            val removeSpecificMedia = currentMessageBoardMessage.medias.filterNot { it == media }

            // Remove the media from the draft message and publish the updated draft
            val updatedDraftMessage = currentMessageBoardMessage.copy(medias = removeSpecificMedia)
            // Throws a ClassCastException if the state is not Loaded.
            mutableUiStateFlow.value =
                (mutableUiStateFlow.value as UiState.Loaded).copy(draftMessage = updatedDraftMessage)




        }
    }


    /**
     * The message is saved as given, so the caller must have applied the reaction change to it
     * already.
     */
    fun updateUserMessageReaction(message: UserMessageBoardMessage) {
        viewModelScope.launch(CoroutineName("onUserReactionClicked") + dispatchers.default) {
            supportChatRepository.updateMessagesForMessageBoard(listOf(message))
        }

    }



    fun onUploadMediaClicked(
        supportChatBoard: SupportChatBoard,
        uri: Uri,
        type: String,
        currentMessageBoardMessage: UserMessageBoardMessage,
        onUploadCallback: (UserMessageBoardMessage) -> Unit
    ) {
        // On the main thread, as the screen that hands in the callback: it answers after the
        // screen has shown the picked file as loading, however fast the upload is.
        viewModelScope.launch(CoroutineName("onUploadMediaClicked") + dispatchers.main) {

            AnalyticsUtils.logEvent("user_message_upload_media", mapOf("type" to type))

            // Suspends until the repository returns a LocalResult for the upload.
            val result = supportChatRepository.uploadImage(uri, supportChatBoard.id)

            // On error the callback gets the draft back unchanged, so the screen can leave its
            // loading view.
            when (result) {
                is LocalResult.Error -> onUploadCallback(currentMessageBoardMessage)
                is LocalResult.Success -> {
                    // The base is the state's draft, and a null draft means the callback is never
                    // called; the medias list comes from currentMessageBoardMessage. Example: a
                    // draft passed with 2 medias comes back with 3, the last holding result.data
                    // and type.
                    val messageBoard = mutableUiStateFlow.value.draftMessage

                    val updatedDraftMessageWithMedia = messageBoard?.copy(
                        medias = currentMessageBoardMessage.medias + UserMessageBoardMessage.UserMessageMedia(
                            result.data,
                            type
                        )
                    )

                    // The state is not updated here; the screen has to publish the result through
                    // the callback.
                    updatedDraftMessageWithMedia?.let { onUploadCallback(it) }

                }
            }
        }
    }


    /**
     * Every subclass overrides these properties, so user, board, messages and draftMessage can be
     * read on any state without a type check.
     */
    sealed class UiState(
        open val user: User? = null,
        open val board: SupportChatBoard? = null,
        open val messages: List<UserMessageBoardMessage> = emptyList(),
        open val draftMessage: UserMessageBoardMessage? = UserMessageBoardMessage()
    ) {
        /**
         * The initial state.
         */
        data class Loading(
            override val user: User? = null,
            override val board: SupportChatBoard? = null,
            override val messages: List<UserMessageBoardMessage> = emptyList(),
            override val draftMessage: UserMessageBoardMessage? = UserMessageBoardMessage()
        ) : UiState(user, board, messages, draftMessage)

        /**
         * User and board are non-null here, unlike in the other states.
         */
        data class Loaded(
            override val user: User,
            override val board: SupportChatBoard,
            override val messages: List<UserMessageBoardMessage>,
            override val draftMessage: UserMessageBoardMessage? = UserMessageBoardMessage(),
        ) : UiState(user, board, messages, draftMessage)

        /**
         * Adds the throwable for the failure to the shared fields.
         */
        sealed class Error(
            override val user: User? = null,
            open val throwable: Throwable?,
            override val board: SupportChatBoard? = null,
            override val messages: List<UserMessageBoardMessage> = emptyList(),
            override val draftMessage: UserMessageBoardMessage? = UserMessageBoardMessage()
        ) : UiState(user, board, messages, draftMessage) {

            /**
             * Carries the user, plus any board and messages the screen already had.
             */
            data class NetworkError(
                override val user: User,
                override val throwable: Throwable?,
                override val board: SupportChatBoard? = null,
                override val messages: List<UserMessageBoardMessage> = emptyList(),
                override val draftMessage: UserMessageBoardMessage? = UserMessageBoardMessage()
            ) : Error(user, throwable, board, messages, draftMessage)


            /**
             * User and board are always null and messages empty; only throwable and draft vary.
             */
            data class NullAuthUser(
                override val throwable: Throwable?,
                override val draftMessage: UserMessageBoardMessage? = UserMessageBoardMessage()
            ) : Error(null, throwable, null, messages = emptyList(), draftMessage)

            /**
             * Same shape as NullAuthUser, published when the board lookup returns null.
             */
            data class UnableToLoadBoard(
                override val throwable: Throwable?,
                override val draftMessage: UserMessageBoardMessage? = UserMessageBoardMessage()
            ) : Error(null, throwable, null, messages = emptyList(), draftMessage)
        }

    }


}
