/*
 * Turns saved navigation arguments into a live screen state for one user's conversation with a
 * match. Both users are read from the saved state, and the conversation id is found among the
 * user's matches. The repository's conversation stream is combined with a local send-in-progress
 * flag, and every emission of either rewrites the exposed UiState. addMessage drives that flag
 * around the repository write, and callClicked hands navigation to the delegated RouteNavigator.
 */
package com.aldavio.velrilix.ui.routes.matchprofile.conversation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.model.Conversation
import com.velrilix.android.data.model.ConversationMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.MatchesRepository
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.aldavio.velrilix.ui.routes.matchprofile.call.ConversationCallRoute
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class MatchConversationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    routeNavigator: RouteNavigator,
    private val matchesRepository: MatchesRepository,
    private val gson: Gson
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * Both profiles are decoded with the injected Gson from arguments stored in the
     * SavedStateHandle by MatchConversationRoute.
     */
    private val user: User =
        MatchConversationRoute.getUser(gson, savedStateHandle)
    private val matchProfile: User =
        MatchConversationRoute.getMatchProfile(gson, savedStateHandle)

    /**
     * Loading is shown until the first repository result, then each result switches between Loaded
     * and Error.
     */
    sealed class UiState {
        object Loading : UiState()
        data class Error(val throwable: Throwable?) : UiState()
        data class Loaded(
            val user: User,
            val match: User,
            val conversation: Conversation,
            val messageSendInProgress: Boolean
        ) : UiState()
    }

    private val mutableUiStateFlow = MutableStateFlow<UiState>(UiState.Loading)
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    private val sendMessageInProgress = MutableStateFlow(false)
    /**
     * The `!!` makes construction throw a NullPointerException when none of the user's matches has
     * the match profile's uid.
     */
    private val conversationId = user.matches.find { it.userId == matchProfile.uid }!!.conversationId

    init {
        mutableUiStateFlow.value = UiState.Loading
        viewModelScope.launch(CoroutineName("initMatchConversationViewModel") + dispatchers.default) {
            // The flag starts at false, so combine emits as soon as the first conversation result
            // arrives. After that, each flag change rebuilds Loaded with the latest conversation.
            matchesRepository
                .loadConversation(conversationId)
                .combine(sendMessageInProgress) { localResult, sending ->
                    when (localResult) {
                        is LocalResult.Success -> {
                            mutableUiStateFlow.value = UiState.Loaded(
                                user,
                                matchProfile,
                                localResult.data,
                                sending
                            )
                        }
                        is LocalResult.Error -> {
                            // An Error replaces any Loaded state, and a later Success from the
                            // same stream restores Loaded.
                            mutableUiStateFlow.value = UiState.Error(localResult.throwable)
                        }
                    }
                }
                .collect() // gotta keep collecting
        }
    }

    fun callClicked() {
        navigateToRoute(ConversationCallRoute.route(gson, user, matchProfile))
    }

    fun addMessage(conversation: Conversation, conversationMessage: ConversationMessage) {
        viewModelScope.launch(CoroutineName("addMessage") + dispatchers.default) {
            // Setting this flag re-emits Loaded with messageSendInProgress true, but only once a
            // Success has already been combined.
            sendMessageInProgress.value = true
            val result = matchesRepository.addMessage(conversationMessage)
            if(result is LocalResult.Error){
                sendMessageInProgress.value = false
                // A failure is only printed, so the screen stays Loaded with the flag cleared.
                println("Error calling add message" + result.throwable)
            }else if(result is LocalResult.Success){
                // The flag is cleared before messageSent runs, so the UI stops showing progress
                // without waiting for that call; a false result clears it too but sends nothing.
                sendMessageInProgress.value = false
                if(result.data){
                    matchesRepository.messageSent(user.uid, matchProfile.uid, conversation, conversationMessage)
                }
            }
        }
    }
}
