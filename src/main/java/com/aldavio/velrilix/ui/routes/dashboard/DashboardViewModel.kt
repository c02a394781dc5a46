/*
 * Builds the teacher dashboard's screen state from three sources: the signed-in user, the
 * dashboard held in the repository cache, and a count of upcoming sessions. All loading starts
 * from init in one coroutine, which first needs an authenticated user and then starts the server
 * refresh and the session fetch as children before collecting the cached dashboard. Each source
 * writes only its own fields of the shared UiState, which the screen reads through uiStateFlow.
 * The box click handlers are independent of that state: each logs an analytics click and navigates
 * through the delegated RouteNavigator.
 */
package com.aldavio.velrilix.ui.routes.dashboard

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrilix.android.data.model.Dashboard
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.DashboardRepository
import com.velrilix.android.data.repository.VideoSessionRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.AnalyticsUtils
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.aldavio.velrilix.ui.routes.dashboard.bankdetails.BankDetailsRoute
import com.aldavio.velrilix.ui.routes.dashboard.earningspermonth.EarningsPerMonthRoute
import com.aldavio.velrilix.ui.routes.school.SchoolPageRoute
import com.aldavio.velrilix.ui.routes.videosession.sessionpreferences.SessionPreferencesRoute
import com.aldavio.velrilix.ui.routes.videosession.upcomingsessions.UpcomingSessionsRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Teacher dashboard: shows the cached dashboard (refreshed from the server on open) and the number
 * of upcoming sessions, and opens the page behind each box.
 */
@HiltViewModel
class DashboardViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val authUseCase: AuthUseCase,
    private val dashboardRepository: DashboardRepository,
    private val videoSessionRepository: VideoSessionRepository
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * isLoading starts true and turns false only when the dashboard flow first emits;
     * upcomingSessionsCount stays null until a session fetch succeeds, so null means unknown
     * rather than zero.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val authUser: User? = null,
        val dashboard: Dashboard? = null,
        val upcomingSessionsCount: Int? = null
    )

    /**
     * Every update copies the current value and changes only its own fields, so the user,
     * dashboard and session results don't clear one another.
     */
    private val mutableUiStateFlow = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    init {
        viewModelScope.launch(CoroutineName("Dashboard") + dispatchers.default) {
            // With no authenticated user the whole coroutine ends here: no refresh, no session
            // fetch, no collection, and the state stays at its initial loading value.
            val user = authUseCase.getAuthenticatedUser() ?: return@launch
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(authUser = user)
            // The server result lands in the cache, which the flow below reads.
            launch { dashboardRepository.loadDashboard() }
            // Runs alongside the dashboard collection below; any result other than Success leaves
            // the count as it was, e.g. three upcoming sessions give upcomingSessionsCount = 3.
            launch {
                val result = videoSessionRepository.getUpcomingSessions()
                if (result is LocalResult.Success) {
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        upcomingSessionsCount = result.data.upcomingSessions.size
                    )
                }
            }
            // Collecting suspends for as long as the flow stays open, so it has to come after both
            // launches; each emission replaces the dashboard and ends the loading state.
            dashboardRepository.dashboardFlow.collect { dashboard ->
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    isLoading = false,
                    dashboard = dashboard
                )
            }
        }
    }

    /**
     * Every box handler logs its own fixed event name first and then navigates to a route, using
     * the navigator this class delegates to.
     */
    fun onSchoolBoxClicked() {
        AnalyticsUtils.logClick("dashboard_school")
        navigateToRoute(SchoolPageRoute.route)
    }

    fun onYourEarningsBoxClicked() {
        AnalyticsUtils.logClick("dashboard_your_earnings")
        navigateToRoute(EarningsPerMonthRoute.route)
    }

    fun onUpcomingSessionsBoxClicked() {
        AnalyticsUtils.logClick("dashboard_upcoming_sessions")
        navigateToRoute(UpcomingSessionsRoute.route)
    }

    fun onSessionPreferencesClicked() {
        AnalyticsUtils.logClick("dashboard_session_preferences")
        navigateToRoute(SessionPreferencesRoute.route)
    }

    fun onBankDetailsClicked() {
        AnalyticsUtils.logClick("dashboard_bank_details")
        navigateToRoute(BankDetailsRoute.route)
    }
}
