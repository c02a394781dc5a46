package com.velrilix.android.data.navigation

import kotlinx.coroutines.flow.StateFlow

/**
 * Navigation requests of a ViewModel; the route's composable collects [navigationState] and
 * carries each request out, then reports it back through [onNavigated].
 */
interface RouteNavigator {
    val navigationState: StateFlow<NavigationState>

    /**
     * A StateFlow doesn't re-emit a value equal to its current one. The same request made twice in
     * a row is therefore only seen again once the state has changed in between.
     */
    fun onNavigated(state: NavigationState)

    fun navigateUp(savedStateHandleKeyValue: Pair<String, String>? = null)

    fun popToRoute(route: NavigationRoute)

    fun navigateToRoute(route: NavigationRoute, clearStack: Boolean = false)
}

data class NavigationRoute(val name: String)

sealed class NavigationState {
    data object Idle : NavigationState()

    data class NavigateToRoute(val route: String) : NavigationState()

    data class NavigateToRouteAndClearStack(val route: String) : NavigationState()

    data class PopToRoute(val staticRoute: String) : NavigationState()

    data class NavigateUp(val savedStateKeyValue: Pair<String, String>? = null) : NavigationState()
}
