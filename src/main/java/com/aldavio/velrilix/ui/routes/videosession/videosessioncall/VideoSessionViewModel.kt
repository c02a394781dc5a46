/*
 * Drives one video session screen: at creation it loads the session whose id comes from the saved
 * navigation arguments, starts it on the backend, and publishes the user, session and start token
 * in one UiState flow. The screen then hands in the Stream call objects through initializeClient,
 * which stores the user and token in the data store and joins the call. The join moves callState
 * to CallInWaiting or sets the error flag. onEndCallClicked leaves the call, logs out of the video
 * client and navigates back. Each change replaces the whole state with a copy of the current
 * UiState.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrilix.android.data.cloud.response.SessionsResponse
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.UserMessagingRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.repository.VideoSessionRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.AnalyticsUtils
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.aldavio.velrilix.ui.routes.supportchat.SupportChatRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import io.getstream.result.Result
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.CreateCallOptions
import io.getstream.video.android.core.StreamVideo
import io.getstream.video.android.datastore.delegate.StreamUserDataStore
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.MemberRequest

/**
 * Navigation calls such as navigateUp and navigateToRoute are delegated to the injected
 * RouteNavigator, so the view model exposes them directly.
 */
@HiltViewModel
class VideoSessionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val authUseCase: AuthUseCase,
    private val userRepository: UserRepository,
    private val videoSessionRepository: VideoSessionRepository,
    private val userMessagingRepository: UserMessagingRepository
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * Read once at construction and reused for every backend call and analytics event on this
     * screen.
     */
    private val sessionId = VideoSessionRoute.getSessionId(savedStateHandle)

    /**
     * An immutable snapshot of the screen. isLoading starts true, so the screen shows loading
     * until init finishes. Either backend step or the join can set hasErrorInitializingClient.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val hasErrorInitializingClient: Boolean = false,
        val authUser: User? = null,
        val authUserSessionToken: String? = null,
        val session: SessionsResponse? = null,
        val call: Call? = null,
        val chatClient: StreamUserDataStore? = null,
        val streamVideoClient: StreamVideo? = null,
        val callState: CallState = CallState.InitializingCall
    ) {
        // This class sets InitializingCall, CallInWaiting and CallEnded. It never sets
        // CallInProgress or MissingPermissions.
        sealed class CallState {
            data object InitializingCall : CallState()
            data object CallInWaiting : CallState()
            data object CallInProgress : CallState()
            data object CallEnded : CallState()
            data object MissingPermissions : CallState()
        }
    }

    private val mutableUiStateFlow = MutableStateFlow(UiState())
    /**
     * Read-only view of the same flow, so only this class can publish new states.
     */
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    /**
     * Runs get user, fetch session, then start session in order. Each step must succeed before the
     * next is tried.
     */
    init {
        viewModelScope.launch(CoroutineName("Get Teacher Name") + dispatchers.default) {
            // With no authenticated user the coroutine returns without touching state. isLoading
            // then stays true and no error flag is set.
            val authenticatedUser = authUseCase.getAuthenticatedUser() ?: return@launch
            val initialSessionResult = videoSessionRepository.getVideoSession(sessionId)

            // The fetch result decides whether startSession is attempted at all.
            when (initialSessionResult) {
                is LocalResult.Error -> {
                    println("Error getting session")
                    // Clearing isLoading together with setting the error lets the screen leave its
                    // loading state.
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        isLoading = false,
                        hasErrorInitializingClient = true
                    )
                    // Fetch failures and start failures log the same event name. Only the error
                    // message tells them apart.
                    AnalyticsUtils.logEvent(
                        event = "video_session_start_session_error",
                        params = mapOf("session_id" to sessionId, "error" to initialSessionResult.throwable?.message.toString())
                    )
                }

                is LocalResult.Success -> {
                    // Start a session
                    val startSessionResult = videoSessionRepository.startSession(sessionId)
                    // Start is attempted only after the session fetch succeeded, so both results
                    // are available here.
                    when (startSessionResult) {
                        is LocalResult.Error -> {
                            println("Error starting session")
                            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                                isLoading = false,
                                hasErrorInitializingClient = true
                            )
                            AnalyticsUtils.logEvent(
                                event = "video_session_start_session_error",
                                params = mapOf("session_id" to sessionId, "error" to startSessionResult.throwable?.message.toString())
                            )
                        }

                        is LocalResult.Success -> {
                            // Combines data from both calls: the token from the start result and
                            // the session from the earlier fetch. callState is left at
                            // InitializingCall.
                            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                                isLoading = false,
                                authUser = authenticatedUser,
                                authUserSessionToken = startSessionResult.data.token,
                                session = initialSessionResult.data.videoSession
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The call and client come in as arguments rather than being read from uiStateFlow.
     */
    fun onEndCallClicked(call: Call, streamVideoClient: StreamVideo) {
        // Setting CallEnded first means observers see the ended state even while leaving and
        // logout are still running.
        viewModelScope.launch(CoroutineName("End Call") + dispatchers.default) {
            // Mark the call as ended in our own state before leaving it.
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                callState = UiState.CallState.CallEnded
            )

            // If authUser is null, user?.uid.toString() yields the text "null", and that text is
            // logged as user_id.
            val user = uiStateFlow.value.authUser

            // Leaving, logout and navigation all run on the main dispatcher, one after another.
            withContext(dispatchers.main) {
                call.leave()
                AnalyticsUtils.logEvent(
                    event = "video_session_call_ended_by_user",
                    params = mapOf(
                        "session_id" to sessionId,
                        "user_id" to user?.uid.toString()
                    )
                )
                streamVideoClient.logOut()

                // Sends the pair ("sessionEnded", sessionId) along with the back navigation.
                navigateUp(Pair("sessionEnded", sessionId))
            }
        }
    }

    /**
     * Reads authUserSessionToken from state, so it relies on init having succeeded first. The
     * given user joins as the only listed member, with role "host".
     */
    fun initializeClient(
        user: io.getstream.video.android.model.User,
        videoSession: SessionsResponse,
        call: Call,
        chatClient: StreamUserDataStore,
        streamVideoClient: StreamVideo
    ) {
        // Stored synchronously before the coroutine starts, so the screen gets the call and
        // clients right away. callState is also reset to InitializingCall.
        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
            call = call,
            chatClient = chatClient,
            streamVideoClient = streamVideoClient,
            callState = UiState.CallState.InitializingCall
        )
        // Unlike the other coroutines, this one names no dispatcher and so runs on
        // viewModelScope's default dispatcher.
        viewModelScope.launch {
            AnalyticsUtils.logEvent(
                event = "video_session_call_initializing",
                params = mapOf("session_id" to videoSession.id)
            )

            StreamUserDataStore.instance().updateApiKey("YOUR_STREAM_API_KEY")
            // Any exception from updating the data store or joining lands in the catch. The catch
            // sets the same error flag as a Failure result.
            try {
                // Store the user's data and session token in the chat client
                chatClient.updateUser(user)
                chatClient.updateUserToken(mutableUiStateFlow.value.authUserSessionToken ?: "")

                // Let's start the call and wait for the result
                val result = call.join(
                    create = true,
                    createOptions = CreateCallOptions(
                        members = listOf(
                            MemberRequest(user.id, emptyMap(), "host")
                        ),
                        custom = mapOf(
                            "title" to videoSession.title,
                            "description" to videoSession.description.toString()
                        )
                    )
                )
                // On Failure only the error flag changes. callState stays InitializingCall.
                if (result is Result.Failure) {
                    val error = result.value
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        hasErrorInitializingClient = true
                    )
                    AnalyticsUtils.logEvent(
                        event = "video_session_call_initialization_error",
                        params = mapOf(
                            "session_id" to videoSession.id,
                            "error" to error.message
                        )
                    )
                }
                // On Success callState moves to CallInWaiting. call and chatClient are written
                // again with the same values stored at the start.
                if (result is Result.Success) {
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        call = call,
                        chatClient = chatClient,
                        callState = UiState.CallState.CallInWaiting
                    )
                    AnalyticsUtils.logEvent(
                        event = "video_session_call_initialized",
                        params = mapOf("session_id" to videoSession.id)
                    )
                }
            } catch (e: Exception) {
                // Logged under its own event name, separate from the Failure event above.
                AnalyticsUtils.logEvent(
                    event = "video_session_call_initialization_exception_error",
                    params = mapOf(
                        "session_id" to videoSession.id,
                        "error" to e.message.toString()
                    )
                )
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    hasErrorInitializingClient = true
                )
            }
        }
    }

    /**
     * Logs the click first, then navigates to the support chat route through the delegated
     * navigator.
     */
    fun onContactSupportClicked() {
        AnalyticsUtils.logEvent(
            event = "video_session_contact_support_clicked"
        )
        navigateToRoute(SupportChatRoute.route)
    }
}
