/*
 * Navigation destination that lists upcoming video sessions and, below a header row, a collapsible
 * paged list of past sessions. setNavController must run before Content, because it binds the
 * saved-state result that Content reads on each composition and forwards once to the view model.
 * Content collects the view model's UI state and builds a Scaffold: a top bar whose back button
 * calls navigateUp, then the list, and a loading dialog on top while isLoading is set. All row and
 * button taps go to the view model through the small click-handler classes.
 */
package com.aldavio.velrilix.ui.routes.videosession.upcomingsessions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavHostController
import androidx.paging.compose.collectAsLazyPagingItems

import com.velrilix.android.data.cloud.response.SessionsResponse
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.toUiFormatWithTime
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.widgets.LoadingDialog
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.videosession.upcomingsessions.widgets.PastSessionList

object UpcomingSessionsRoute: NavRoute<UpcomingSessionsViewModel> {
    override val route = NavigationRoute("upcomingSessionsRoute/")
    /**
     * Starts as an empty holder, so Content finds no result until setNavController swaps in the
     * back stack entry's saved-state live data; with no current entry it becomes null and the ?.
     * calls in Content do nothing.
     */
    private var videoSessionApproveOrReject: MutableLiveData<String?>? = MutableLiveData(null)
    override fun setNavController(navController: NavHostController) {
        // The key must match the one the answering screen writes into this entry's saved state, or
        // no result ever arrives.
        videoSessionApproveOrReject =
            navController.currentBackStackEntry?.savedStateHandle?.getLiveData("videoSessionApprovedOrReject")
    }

    @Composable
    override fun viewModel(): UpcomingSessionsViewModel {
        // hiltViewModel scopes the instance to the current ViewModelStoreOwner, which under
        // navigation-compose is the back stack entry, so the view model outlives recompositions of
        // this screen.
        return hiltViewModel()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: UpcomingSessionsViewModel) {
        // Consume the approve/reject result left in the saved state, then clear it
        val approvedOrRejected = videoSessionApproveOrReject?.value
        if (approvedOrRejected != null) {
            // Runs during composition, so without the reset on the next line every recomposition
            // would report the same result again; a value such as "approved" is forwarded once and
            // then becomes null.
            viewModel.onVideoSessionApproved(approvedOrRejected)
            videoSessionApproveOrReject?.value = null
        }

        // UiState() is shown until the flow emits its first value, so the first frame has the
        // default lists and flags.
        val uiState = viewModel.uiStateFlow.collectAsState(UpcomingSessionsViewModel.UiState())
        // Collected on every composition, even while past sessions are hidden, so itemCount is
        // already known when the list is expanded.
        val pastSessions = uiState.value.pastSessions.collectAsLazyPagingItems()

        Scaffold(topBar = {
            TopAppBar(title = { Text(stringResource(R.string.upcomingVideoSessionsTitle)) }, navigationIcon = {
                IconButton(
                    onClick = { viewModel.navigateUp() }
                ) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.backButtonDescription))
                }
            })
        }, content = { paddingValues ->
            Column(modifier = Modifier.padding(paddingValues)) {
                LazyColumn {
                    // Upcoming sessions come as a plain list in the state, not paged, and each row
                    // gets its own SessionClick.
                    items(uiState.value.upcomingSessions) { session ->
                        UpcomingSessionItem(
                            session = session,
                            modifier = Modifier.clickable(onClick = SessionClick(viewModel, session))
                        )
                    }
                    // A single header item sits between the two lists; the whole row and its arrow
                    // button call the same view model method.
                    item {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(onClick = PastSessionsClick(viewModel))
                                .padding(horizontal = AppDimensions.screenMarginSide),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.upcomingSessionsPastSessionLabel),
                                modifier = Modifier.weight(1f),
                                style = MaterialTheme.typography.titleMedium
                            )
                            IconButton(onClick = PastSessionsRowClick(viewModel)) {
                                PastSessionsIcon(uiState)
                            }
                        }
                    }
                    // An item may be null while its page is still loading; PastSessionList then
                    // draws an empty card.
                    if (uiState.value.showPastSessions) {
                        // Items are added by count and only the index is passed; PastSessionList
                        // reads the item itself from the paging items.
                        items(pastSessions.itemCount) { index ->
                            PastSessionList(
                                pastSessionList = pastSessions,
                                idx = index,
                                authUid = uiState.value.authUser?.uid ?: "",
                                onClick = viewModel::onSessionClicked
                            )
                        }
                    }
                }
            }
            if (uiState.value.isLoading) {
                // Drawn inside the Scaffold content after the Column, so it appears over the list
                // rather than replacing it.
                LoadingDialog(true)
            }
        })
    }

    /**
     * One upcoming session: its title, date and time, and status.
     */
    @Composable
    private fun UpcomingSessionItem(session: SessionsResponse, modifier: Modifier) {
        // The first locale of the current configuration is used, so the date text follows the
        // device's preferred language and recomposes when it changes.
        val locale = LocalConfiguration.current.locales[0]
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginMedium)
        ) {
            Text(text = session.title, style = MaterialTheme.typography.titleMedium)
            Text(
                text = session.sessionTimestamp.toUiFormatWithTime(locale),
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = session.status,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
