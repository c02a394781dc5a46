/*
 * Defines a screen contract and registers it in a Compose navigation graph. composable adds a
 * destination whose body gets the screen's navigator and collects its navigation state. On each
 * new value it runs updateNavigationState, which turns the request into a NavHostController call
 * and reports it back through onNavigated so the navigator returns to Idle. Screen analytics are
 * logged once per entry, then Content is drawn with the navigator.
 */
package com.velrilix.android.data.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.velrilix.android.data.utils.AnalyticsUtils

interface NavRoute<T : RouteNavigator> {

    val route: NavigationRoute
    val arguments: List<NamedNavArgument> get() = emptyList()

    @Composable
    fun viewModel(): T

    @Composable
    fun Content(navigator: T)

    fun setNavController(navController: NavHostController) {}

    fun composable(
        builder: NavGraphBuilder,
        navHostController: NavHostController
    ) {
        with(builder) {
            composable(
                route = this@NavRoute.route.name,
                arguments = arguments,
            ) {
                setNavController(navHostController)
                val navigator: T = viewModel()
                val navigationState = navigator.navigationState.collectAsState()

                // Keyed on the state value, so the effect restarts and navigates once per distinct
                // request; Idle reaches the no-op branch.
                LaunchedEffect(navigationState.value) {
                    updateNavigationState(
                        navHostController, navigationState.value, navigator::onNavigated
                    )
                }

                LaunchedEffect(Unit) {
                    // Only the text before the first slash is logged, so a route "detail/{id}" is
                    // reported as "detail".
                    AnalyticsUtils.logScreen(this@NavRoute.route.name.substringBefore("/"))
                }
                Content(navigator)
            }
        }
    }

    private fun updateNavigationState(
        navHostController: NavHostController,
        navigationState: NavigationState,
        onNavigated: (NavigationState) -> Unit
    ) {
        when (navigationState) {
            is NavigationState.NavigateToRoute -> {
                navHostController.navigate(navigationState.route) {
                    launchSingleTop = true
                }
                onNavigated(navigationState)
            }

            is NavigationState.NavigateToRouteAndClearStack -> {
                navHostController.navigate(navigationState.route) {
                    popUpTo(0)
                    launchSingleTop = true
                }
                onNavigated(navigationState)
            }

            is NavigationState.PopToRoute -> {
                // Passing false keeps the target route itself on the stack.
                navHostController.popBackStack(navigationState.staticRoute, false)
                onNavigated(navigationState)
            }

            is NavigationState.NavigateUp -> {
                // Written to the previous entry's saved state before leaving, so the screen being
                // returned to can read it.
                navigationState.savedStateKeyValue?.let {
                    navHostController.previousBackStackEntry?.savedStateHandle?.set(
                        it.first, it.second
                    )
                }
                navHostController.navigateUp()
                onNavigated(navigationState)
            }

            is NavigationState.Idle -> {
                // no-op
            }
        }
    }

}
