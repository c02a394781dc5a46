/*
 * Defines the session detail destination: it builds its path from a session id and draws a
 * scaffold whose body shows SessionDetailScreen once the user and the session have both loaded.
 * Later screens send results back through LiveData read from the current back stack entry's saved
 * state handle. Until setNavController replaces the two empty holders, no such result can arrive.
 * On each composition, a pending ended-session id opens the call-ended route, and a pending
 * feedback value refreshes the session. Screen events reach the view model through small
 * function-object classes.
 */
package com.aldavio.velrilix.ui.routes.videosession.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.signin.ui.widgets.LoadingDialog
import com.aldavio.velrilix.ui.routes.videosession.detail.widgets.SessionDetailScreen
import com.aldavio.velrilix.ui.routes.videosession.videosessioncallended.VideoSessionCallEndedRoute

object SessionDetailRoute: NavRoute<SessionDetailViewModel> {
    /**
     * The {sessionId} placeholder is filled by route(sessionId) and read back by getSessionId.
     */
    override val route = NavigationRoute("sessionDetailRoute/{sessionId}")
    const val VIDEO_SESSION_APPROVE_OR_REJECT = "videoSessionApprovedOrReject"

    private const val ARG_SESSION_ID = "sessionId"

    // Results handed back to this destination through its saved state handle
    private var sessionEndedFeedbackGivenCallback: MutableLiveData<String?>? = MutableLiveData(null)
    private var sessionEndedCallback: MutableLiveData<String?>? = MutableLiveData(null)

    /**
     * Plain text replacement: "abc" gives "sessionDetailRoute/abc". The id is not encoded.
     */
    fun route(sessionId: String): NavigationRoute = NavigationRoute(
        route.name.replace("{$ARG_SESSION_ID}", sessionId)
    )

    override fun setNavController(navController: NavHostController) {
        // With no current back stack entry this field becomes null, and the safe calls in Content
        // then skip the check.
        sessionEndedFeedbackGivenCallback = navController.currentBackStackEntry?.savedStateHandle?.getLiveData(
            "sessionEndedFeedBackGiven",
        )

        sessionEndedCallback = navController.currentBackStackEntry?.savedStateHandle?.getLiveData(
            "sessionEnded",
        )
    }

    /**
     * Throws NullPointerException if the argument is missing from the saved state.
     */
    fun getSessionId(savedStateHandle: SavedStateHandle): String = savedStateHandle.get<String>(
        ARG_SESSION_ID,
    )!!

    @Composable
    override fun viewModel(): SessionDetailViewModel = hiltViewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: SessionDetailViewModel) {

        // Setting the value back to null consumes the result, so the next recomposition does not
        // navigate again.
        sessionEndedCallback?.value?.let {
            viewModel.navigateToRoute(VideoSessionCallEndedRoute.route(it))
            sessionEndedCallback?.value = null
        }

        // Cleared after use for the same reason, so one feedback result triggers only one refresh.
        sessionEndedFeedbackGivenCallback?.value?.let {
            viewModel.refreshSession()
            sessionEndedFeedbackGivenCallback?.value = null
        }

        val uiStateState = viewModel.uiStateFlow.collectAsState()
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {

                    },
                    navigationIcon = {
                        IconButton(
                            onClick = {
                                viewModel.navigateUp()
                            },
                            content = {

                            },
                        )
                    },
                )
            },
        ) { contentPaddingValues ->
            val uiState = uiStateState.value
            val authUser = uiState.authUser
            val session = uiState.session
            // The details need both the signed-in user and the session; until both are loaded only
            // the loading overlay is shown.
            if (authUser != null && session != null) {
                // Fresh wrapper objects are created on each composition, and each one forwards to
                // the same view model.
                SessionDetailScreen(
                    modifier = Modifier.padding(contentPaddingValues),
                    authUser = authUser,
                    session = session,
                    isLoadingSessionApproval = uiState.isLoadingSessionApproval,
                    isLoadingSessionRejection = uiState.isLoadingSessionRejection,
                    onMessageClicked = MessageClickedLambda(viewModel),
                    onApproveSessionClicked = ApproveSessionReference(viewModel),
                    onJoinCallClicked = StartCallReference(viewModel)
                )
            }
            // The loading dialog is drawn on its own, so it can sit on top of the details when
            // both conditions hold.
            if (uiState.isLoading) {
                LoadingDialog(true)
            }
        }
    }
}
