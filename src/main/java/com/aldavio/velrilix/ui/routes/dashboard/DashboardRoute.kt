/*
 * Defines the dashboard navigation destination: it supplies the screen's view model through Hilt
 * and draws a scaffold with a back-arrow top bar around the dashboard screen. State moves one way,
 * from the view model's uiStateFlow into DashboardScreen, while each box click is passed back as a
 * reference to a view-model method.
 */
package com.aldavio.velrilix.ui.routes.dashboard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.aldavio.velrilix.R

/**
 * A singleton object, so every navigation lookup shares one route definition.
 */
object DashboardRoute : NavRoute<DashboardViewModel> {
    override val route = NavigationRoute("dashboardRoute/")

    @Composable
    override fun viewModel(): DashboardViewModel = hiltViewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: DashboardViewModel) {
        // Each new flow value triggers recomposition, and the screen is redrawn with that state.
        val state by viewModel.uiStateFlow.collectAsState()

        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.dashboardScreenTitle)) },
                    navigationIcon = {
                        IconButton(onClick = { viewModel.navigateUp() }) {
                            Icon(
                                imageVector = Icons.Default.ArrowBack,
                                contentDescription = stringResource(R.string.back)
                            )
                        }
                    }
                )
            },
            content = {
                DashboardScreen(
                    state = state,
                    onSchoolBoxClicked = viewModel::onSchoolBoxClicked,
                    onYourEarningsBoxClicked = viewModel::onYourEarningsBoxClicked,
                    onUpcomingSessionsBoxClicked = viewModel::onUpcomingSessionsBoxClicked,
                    onSessionPreferencesClicked = viewModel::onSessionPreferencesClicked,
                    onBankDetailsClicked = viewModel::onBankDetailsClicked,
                    paddingValues = it
                )
            }
        )
    }
}
