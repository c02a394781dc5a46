/*
 * Declares the discover-classes destination with a single user-id path argument. The screen
 * follows the view model's state: a centred message on Error and a centred spinner on Loading.
 * Once the state is Loaded, it shows the class list with its click handler.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.discover

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute

/**
 * The argument is named as in DiscoverStudentsRoute, because DiscoverClassesViewModel reads it
 * through DiscoverStudentsRoute.getUserId.
 */
object DiscoverClassesRoute : NavRoute<DiscoverClassesViewModel> {
    private const val ARG_USER_ID = "userId"

    override val route = NavigationRoute("discoverClasses/{$ARG_USER_ID}")

    /**
     * The userId is inserted without escaping, so it must form a single path segment for the
     * pattern to match.
     */
    fun route(userId: String) = NavigationRoute(route.name.replace("{$ARG_USER_ID}", userId))

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument(ARG_USER_ID) { type = NavType.StringType })

    @Composable
    override fun viewModel(): DiscoverClassesViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: DiscoverClassesViewModel) {
        // Reads the current state on each recomposition. Every new state emission switches the
        // branch shown.
        when (val state = viewModel.uiStateFlow.collectAsState().value) {
            is DiscoverClassesViewModel.UiState.Error -> {
                Surface(modifier = Modifier.fillMaxSize()) {
                    Box(contentAlignment = Alignment.Center) {
                        Text(text = "Something went wrong")
                    }
                }
            }

            is DiscoverClassesViewModel.UiState.Loading -> {
                Surface(modifier = Modifier.fillMaxSize()) {
                    Box(contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
            }

            is DiscoverClassesViewModel.UiState.Loaded -> {
                DiscoverClassesScreen(
                    user = state.user,
                    discoveredProfiles = state.discoverClassList,
                    onClassClicked = viewModel::onClassClicked,
                )
            }
        }
    }
}
