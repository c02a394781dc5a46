/*
 * Backs the upcoming video sessions screen: on creation it loads the signed-in user and their
 * upcoming sessions into one UiState flow, and user actions either update that state or navigate
 * through the delegated RouteNavigator. Past sessions are paged lazily, and their pager is built
 * only the first time the past list is shown. A teacher's decision, passed in as JSON, rewrites a
 * session's status in the upcoming list.
 */
package com.aldavio.velrilix.ui.routes.videosession.upcomingsessions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.google.gson.Gson
import com.velrilix.android.data.cloud.response.SessionsResponse
import com.velrilix.android.data.cloud.response.UpcomingSessionsResponse
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.paging.PastSessionSource
import com.velrilix.android.data.repository.VideoSessionRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.AnalyticsUtils
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.aldavio.velrilix.ui.routes.videosession.bookvideosession.BookVideoSessionRoute
import com.aldavio.velrilix.ui.routes.videosession.detail.SessionDetailRoute
import com.aldavio.velrilix.ui.routes.videosession.detail.SessionDetailViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn

class UpcomingSessionsViewModel @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val authUseCase: AuthUseCase,
    private val videoSessionRepository: VideoSessionRepository,
    private val pastSessionSource: PastSessionSource,
    private val gson: Gson
) : ViewModel(), RouteNavigator by routeNavigator {


    /**
     * isLoading starts true so the screen shows loading until the init load finishes; pastSessions
     * holds empty paging data until the pager emits.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val showPastSessions: Boolean = false,
        val authUser: User? = null,
        val upcomingSessions: List<SessionsResponse> = emptyList(),
        var pastSessions: StateFlow<PagingData<SessionsResponse>> = MutableStateFlow(PagingData.empty())
    )

    private val mutableUiStateFlow: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    /**
     * Read-only view of the state, so screens cannot write it directly.
     */
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    /**
     * Stays false until the past sessions pager is first built, then stays true so the pager is
     * built only once.
     */
    private var pagerHasNotBeenInitialized = false

    init {
        // Runs once per ViewModel instance.
        viewModelScope.launch(CoroutineName("Get Teacher Name") + dispatchers.default) {
            val authenticatedUser: User? = authUseCase.getAuthenticatedUser()
            // With no authenticated user the coroutine ends here and isLoading stays true.
            authenticatedUser ?: return@launch
            val result = videoSessionRepository.getUpcomingSessions()
            if (result is LocalResult.Error) {
                println("Error getting session")
                // On error, loading ends but upcomingSessions stays at its empty default.
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    isLoading = false,
                    authUser = authenticatedUser
                )
            } else if (result is LocalResult.Success) {
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    isLoading = false,
                    authUser = authenticatedUser,
                    upcomingSessions = (result.data as UpcomingSessionsResponse).upcomingSessions
                )
            }
        }
    }

    fun onSessionClicked(session: SessionsResponse) {
        viewModelScope.launch(CoroutineName("onSessionClicked") + dispatchers.default) {
            AnalyticsUtils.logEvent("upcoming_session_clicked",
                mapOf(
                    "session_id" to session.id,
                    "session_status" to session.status
                )
            )
            // The analytics event is logged even when no user is found and nothing navigates.
            val authenticatedUser = authUseCase.getAuthenticatedUser() ?: return@launch
            // Students whose session status is pending, approved or accepted in any letter case
            // (for example "Approved") go to booking with that session's teacher, using teacher.id
            // or teacher._id if it is null; any other student session, and every non-student,
            // opens the session detail.
            if (authenticatedUser.role is User.Role.Student) {
                if(session.status.uppercase() == "PENDING"
                    || session.status.uppercase() == "APPROVED"
                    || session.status.uppercase() == "ACCEPTED"
                ) {
                    navigateToRoute(route = BookVideoSessionRoute.route(teacherId = session.teacher.id ?: session.teacher._id, 0))
                    return@launch
                }
                navigateToRoute(route = SessionDetailRoute.route(sessionId = session.id))
            } else {
                navigateToRoute(route = SessionDetailRoute.route(sessionId = session.id))
            }
        }
    }

    fun onPastSessionClicked() {
        viewModelScope.launch(CoroutineName("onPastSessionClicked") + dispatchers.default) {
            AnalyticsUtils.logEvent("past_session_clicked")
            // Each click flips showPastSessions, so clicks alternate between showing and hiding
            // the list.
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                showPastSessions = !mutableUiStateFlow.value.showPastSessions
            )
            if (mutableUiStateFlow.value.showPastSessions && !pagerHasNotBeenInitialized) {
                // Set before the call because the call below suspends for as long as the pager is
                // collected.
                pagerHasNotBeenInitialized = true
                initializePastSessionsPager()
            }
        }
    }

    private suspend fun initializePastSessionsPager() {
        // Four items a page; cachedIn keeps loaded pages in viewModelScope, and collect never
        // returns while that scope is active.
        Pager(
            config = PagingConfig(
                pageSize = 4,
                enablePlaceholders = true
            ),
            // A paging source can't be reused once invalidated, so each refresh gets a new one.
            pagingSourceFactory = {
                PastSessionSource(videoSessionRepository)
            }
        )
            .flow
            .cachedIn(viewModelScope)
            .flowOn(CoroutineName("pastVideoSessionsPager") + dispatchers.default)
            .collect {
                // Each PagingData emission is wrapped in a new MutableStateFlow, so observers get
                // a new pastSessions reference every time.
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    pastSessions = MutableStateFlow(it)
                )
            }
    }

    fun onVideoSessionApproved(teachersDecisionOnVideoSession: String) {
        viewModelScope.launch {
            // Parses the JSON argument into a decision that holds a sessionId and an approve flag.
            val teachersDecisionOnVideoSession = gson.fromJson(
                teachersDecisionOnVideoSession,
                SessionDetailViewModel.TeachersDecisionOnVideoSession::class.java
            )
            val sessionToRemove = mutableUiStateFlow.value.upcomingSessions.find {
                it.id == teachersDecisionOnVideoSession.sessionId
            }
            // Removes the matching session, sets its status, then appends it again, so it moves to
            // the end: with [A, B, C] and approval of A, the list becomes [B, C, A] with A
            // "ACCEPTED". If no id matches, the state does not change.
            sessionToRemove?.let {
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    upcomingSessions = mutableUiStateFlow.value.upcomingSessions - it
                )
                it.status = if (teachersDecisionOnVideoSession.approve)
                    "ACCEPTED" else "REJECTED"
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    upcomingSessions = mutableUiStateFlow.value.upcomingSessions + it
                )
            }
        }
    }
}
