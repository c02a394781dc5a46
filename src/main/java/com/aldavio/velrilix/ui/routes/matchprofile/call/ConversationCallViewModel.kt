/*
 * Runs the call screen between the signed-in user and one match profile, both read from saved
 * navigation state, and publishes progress as UiState. On creation it collects the repository's
 * call flow for their shared conversation and turns each emission into Loaded or Error. When the
 * UI reports a connected peer, the user joins the call's participant list and the call is saved.
 * When the ViewModel is cleared, the user is removed again, and the call stops being in progress
 * once nobody is left.
 */
package com.aldavio.velrilix.ui.routes.matchprofile.call

import android.webkit.WebView
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.model.ConversationCall
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.MatchesRepository
import com.velrilix.android.data.utils.LocalDispatchers
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class ConversationCallViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,

    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val matchesRepository: MatchesRepository,
    private val gson: Gson,
) : ViewModel(), RouteNavigator by routeNavigator {

    private val user = ConversationCallRoute.getUser(gson, savedStateHandle)
    private val matchProfile = ConversationCallRoute.getMatchProfile(gson, savedStateHandle)

    private val mutableUiStateFlow = MutableStateFlow<UiState>(UiState.Loading)
    val uiStateFlow = mutableUiStateFlow

    private val mutableConversationFlow = MutableStateFlow<ConversationCall?>(null)
    val conversationFlow = mutableConversationFlow.filterNotNull()

    private var webview: WebView? = null

    /**
     * Throws if the user has no match whose userId equals the profile's uid, so that match must
     * exist before this ViewModel is built. It must stay below user and matchProfile because
     * property initializers run in declaration order.
     */
    private val conversationId =
        user.matches.firstOrNull { it.userId == matchProfile.uid }!!.conversationId

    init {
        // Loaded is set at once with a null call, because the conversation flow still holds null,
        // so the screen can render before the call loads.
        mutableUiStateFlow.value = UiState.Loaded(
            user = user,
            matchProfile = matchProfile,
            conversationId = conversationId,
            conversationCall = mutableConversationFlow.value
        )
        viewModelScope.launch(CoroutineName("initConversationCallViewModel") + dispatchers.default) {
            val conversationCallResult = matchesRepository.loadConversationCall(conversationId)
            // Each emission overwrites the state, so an Error after a Success drops the earlier
            // Loaded call and onCleared then skips cleanup.
            conversationCallResult.collect {
                when (it) {
                    is com.velrilix.android.data.utils.LocalResult.Error -> {
                        mutableUiStateFlow.value = UiState.Error(null)
                    }
                    is com.velrilix.android.data.utils.LocalResult.Success -> {
                        // conversationFlow filters out nulls, so its collectors see only calls
                        // that have loaded.
                        mutableConversationFlow.emit(it.data)
                        mutableUiStateFlow.value = UiState.Loaded(
                            user = user,
                            matchProfile = matchProfile,
                            conversationId = conversationId,
                            conversationCall = it.data
                        )
                    }
                }
            }
        }
    }

    fun onEndCall() {
        viewModelScope.launch(CoroutineName("endCall") + dispatchers.default) {
            navigateUp()
        }
    }

    /**
     * The passed call is changed in place before saving, and the web view is kept so onCleared can
     * blank it. The callInitiated result is only printed, and updateCallingState runs either way.
     */
    fun gotOnPeerConnectedCallback(conversationCall: ConversationCall, webView: WebView) {
        viewModelScope.launch(CoroutineName("gotOnPeerConnectedCallback") + dispatchers.default) {
            webview = webView
            conversationCall.inProgress = true
            // Appends without checking for the uid, so two connect callbacks list it twice;
            // onCleared's removeAll drops every copy.
            conversationCall.onCall = conversationCall.onCall.toMutableList().apply { add(user.uid) }
            val result = matchesRepository.callInitiated(user.uid, matchProfile.uid, conversationId)
            when (result) {
                is com.velrilix.android.data.utils.LocalResult.Error -> {
                    println("Error")
                }

                is com.velrilix.android.data.utils.LocalResult.Success -> {
                    println("Success")
                }
            }
            val callingState = matchesRepository.updateCallingState(conversationCall)
            when (callingState) {
                is com.velrilix.android.data.utils.LocalResult.Error -> {}

                is com.velrilix.android.data.utils.LocalResult.Success ->
                    mutableUiStateFlow.value = UiState.Loaded(
                        user = user,
                        matchProfile = matchProfile,
                        conversationId = conversationId,
                        conversationCall = conversationCall
                    )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Loading a blank page unloads the current content before the reference is dropped.
        webview?.loadUrl("about:blank")
        webview = null
        // Runs outside viewModelScope, which is already cancelled at this point
        GlobalScope.launch(CoroutineName("endConversationCall") + dispatchers.default) {
            // Cleanup runs only for Loaded with a non-null call; Loading and Error leave the
            // stored call untouched.
            when (val uiState = uiStateFlow.value) {
                is UiState.Error -> {}
                is UiState.Loaded -> {
                    val conversationCall = uiState.conversationCall
                    if (conversationCall != null) {
                        val remove =
                            conversationCall.onCall.toMutableList().apply { removeAll { it == user.uid } }
                        conversationCall.onCall = remove
                        // For example, onCall [me, peer] becomes [peer] and the call stays in
                        // progress, while [me] becomes [] and inProgress turns false.
                        if (conversationCall.onCall.isEmpty()) {
                            conversationCall.inProgress = false
                        }
                        // The save result is ignored, since nothing remains to show it.
                        matchesRepository.updateCallingState(conversationCall)
                    }
                }

                is UiState.Loading -> {}
            }
        }
    }

    sealed class UiState {
        object Loading : UiState()
        /**
         * Every Error the code builds passes null for throwable.
         */
        data class Error(val throwable: Throwable?) : UiState()
        data class Loaded(
            val user: User,
            val matchProfile: User,
            val conversationId: String,
            val conversationCall: ConversationCall?,
        ) : UiState()
    }

}
