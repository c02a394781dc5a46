package com.aldavio.velrilix.ui.routes.videosession.upcomingsessions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems

import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute

/**
 * Navigation route object for the upcoming sessions screen, with one shared instance, so state
 * held here outlives any single composition.
 */
object UpcomingSessionsRoute: NavRoute<UpcomingSessionsViewModel> {
    override val route = NavigationRoute("upcomingSessionsRoute/")
    /**
     * Starts as an empty holder so reads before setNavController see null rather than failing; it
     * may become null if no back stack entry exists.
     */
    private var videoSessionApproveOrReject: MutableLiveData<String?>? = MutableLiveData(null)
    override fun setNavController(navController: NavHostController) {
        // Binds to the saved state of the entry current at this call, so results must be written
        // under the key "videoSessionApprovedOrReject".
        videoSessionApproveOrReject =
            navController.currentBackStackEntry?.savedStateHandle?.getLiveData("videoSessionApprovedOrReject")
    }

    @Composable
    override fun viewModel(): UpcomingSessionsViewModel {
        return hiltViewModel()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: UpcomingSessionsViewModel) {
        // Consume the approve/reject result left in the saved state, then clear it
        val approvedOrRejected = videoSessionApproveOrReject?.value
        // The value is cleared right after use so a later recomposition does not pass the same
        // result to the view model twice.
        if (approvedOrRejected != null) {
            viewModel.onVideoSessionApproved(approvedOrRejected)
            videoSessionApproveOrReject?.value = null
        }

        // A default UiState is shown until the flow emits its first value.
        val uiState = viewModel.uiStateFlow.collectAsState(UpcomingSessionsViewModel.UiState())
        val pastSessions = uiState.value.pastSessions.collectAsLazyPagingItems()

        Scaffold(topBar = {
            TopAppBar(title = {}, navigationIcon = {
                IconButton(
                    onClick = { viewModel.navigateUp() }
                ) {}
            })
        }, content = { paddingValues ->
            Column(modifier = Modifier.padding(paddingValues)) {
                LazyColumn {
                    // An item may be null while its page is still loading; such rows render
                    // nothing.
                    items(pastSessions.itemCount) { index ->
                        pastSessions[index]?.let {
                            Text(
                                text = it.toString(),
                                modifier = Modifier.clickable(onClick = SessionClick(viewModel, it))
                            )
                        }
                    }
                }
                // The row and its icon button both lead to the same view model call, so either tap
                // toggles the past sessions list.
                Row(modifier = Modifier.clickable(onClick = PastSessionsClick(viewModel))) {
                    IconButton(onClick = PastSessionsRowClick(viewModel)) {
                        PastSessionsIcon(uiState)
                    }
                }
            }
        })
    }
}
