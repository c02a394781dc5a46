/*
 * Loads one video session, identified by an id read from the saved navigation state, and exposes
 * it to the screen through a single UiState StateFlow. Each user action runs in its own coroutine
 * on the default dispatcher, copies the current UiState with changed fields, and may navigate
 * through the injected RouteNavigator. The paths lead to a message board with another user, to the
 * call screen, or back to the previous screen with the teacher's approve or reject decision.
 */
package com.aldavio.velrilix.ui.routes.videosession.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.cloud.response.SessionsResponse
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.UserMessagingRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.repository.VideoSessionRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.aldavio.velrilix.ui.routes.usermessaging.UserMessagingRoute
import com.aldavio.velrilix.ui.routes.videosession.videosessioncall.VideoSessionRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SessionDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val authUseCase: AuthUseCase,
    private val userRepository: UserRepository,
    private val videoSessionRepository: VideoSessionRepository,
    private val userMessagingRepository: UserMessagingRepository,
    private val gson: Gson
) : ViewModel(),
    RouteNavigator by routeNavigator {

    /**
     * Read once at construction, so every refresh and approval call in this view model targets the
     * same session.
     */
    private val sessionId: String = SessionDetailRoute.getSessionId(savedStateHandle)

    /**
     * isLoading starts true, so the screen shows loading until the first refreshSession call
     * clears it.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val errorApprovingSession : Boolean = false,
        val authUser: User? = null,
        val isLoadingSessionApproval: Boolean = false,
        val isLoadingSessionRejection: Boolean = false,
        val session: SessionsResponse? = null
    )

    /**
     * Every update copies the current value, so fields not named in the copy keep what they held
     * before.
     */
    private val mutableUiStateFlow = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    init {
        // Starts the first load as soon as the view model is created.
        refreshSession()
    }

    /**
     * Serialized with Gson and handed back through navigateUp. For example, sessionId "abc" with
     * approve false becomes {"sessionId":"abc","approve":false}.
     */
    data class TeachersDecisionOnVideoSession(
        val sessionId: String,
        val approve: Boolean
    )

    fun onMessagedClicked(userId: String) {
        viewModelScope.launch(CoroutineName("Message Clicked") + dispatchers.default) {

            // Without an authenticated user the click does nothing.
            val authUser = authUseCase.getAuthenticatedUser() ?: return@launch

            // Get the profile of the user to message
            val otherUser = userRepository.getUserProfile(userId)
            if (otherUser is LocalResult.Error) {
                println("Error getting user")
                return@launch
            }

            // The board is looked up between the authenticated user and the loaded profile.
            if (otherUser is LocalResult.Success) {
                val messageBoard = userMessagingRepository.getUserMessageBoardFromUsers(
                    authUser,
                    otherUser.data
                )

                val boardId = messageBoard?.id
                // Navigates only when the board exists and its id is non-empty; otherwise it just
                // logs.
                if (!boardId.isNullOrEmpty()) {
                    navigateToRoute(UserMessagingRoute.route(boardId))
                } else {
                    println("Error getting user message board")
                }
            }
        }
    }

    fun onStartCallClicked() {
        viewModelScope.launch(CoroutineName("Start Call") + dispatchers.default) {
            // Get the session from state and the authenticated user
            val session = uiStateFlow.value.session
            val user = authUseCase.getAuthenticatedUser()

            if (session == null || user == null) {
                println("Session or User is null")
                return@launch
            }

            // Whether the user is the session's teacher is not used yet
            if (user.uid == session.teacher.id) {

            }

            // The route is built from the session's own id, not from the id held by this view
            // model.
            navigateToRoute(VideoSessionRoute.route(session.id))
        }
    }

    fun onApproveSessionClicked(approve: Boolean) {
        viewModelScope.launch(CoroutineName("onApproveSessionClicked") + dispatchers.default) {
            // Exactly one spinner is set: approve true shows the approval spinner, and approve
            // false shows the rejection spinner.
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                isLoadingSessionApproval = approve,
                isLoadingSessionRejection = !approve
            )
            when (val result = videoSessionRepository.acceptSession(sessionId, approve)) {
                is LocalResult.Error -> {
                    // On failure both spinners are cleared and the error flag is raised, and the
                    // screen stays open.
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        errorApprovingSession = true,
                        isLoadingSessionApproval = false,
                        isLoadingSessionRejection = false
                    )
                }

                is LocalResult.Success -> {
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        errorApprovingSession = false,
                        isLoadingSessionApproval = false,
                        isLoadingSessionRejection = false,
                        session = result.data.videoSession
                        )
                    // Navigation happens only after the returned session is stored, so the
                    // previous screen receives the decision under the key
                    // "videoSessionApprovedOrReject".
                    navigateUp("videoSessionApprovedOrReject" to gson.toJson(TeachersDecisionOnVideoSession(sessionId, approve)))
                }
            }
        }
    }

    fun refreshSession() {
        viewModelScope.launch(CoroutineName("Get Video Session Details") + dispatchers.default) {
            // If no user is authenticated, state is never touched, so isLoading stays true.
            val authUser = authUseCase.getAuthenticatedUser() ?: return@launch

            when (val result = videoSessionRepository.getVideoSession(sessionId)) {
                is LocalResult.Error -> {
                    println("Error getting session")
                    // On failure only isLoading changes, so session and authUser keep their
                    // earlier values, which are null on the first load.
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoading = false)
                }
                is LocalResult.Success -> {
                    // A successful load sets isLoading to false and stores the authenticated
                    // user alongside the session.
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        isLoading = false,
                        authUser = authUser,
                        session = result.data.videoSession
                    )
                }
            }
        }
    }

}
