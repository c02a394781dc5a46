/*
 * Keeps one pending navigation request in a state flow: each call overwrites it with a
 * NavigationState, and the collecting screen acts on it, then calls onNavigated to reset it to
 * Idle.
 */
package com.velrilix.android.data.navigation

import kotlinx.coroutines.flow.MutableStateFlow

class AppRouteNavigator : RouteNavigator {

    override val navigationState: MutableStateFlow<NavigationState> =
        MutableStateFlow(NavigationState.Idle)

    override fun onNavigated(state: NavigationState) {
        // Resets only if the value still equals the handled state, so a request set in the
        // meantime survives.
        navigationState.compareAndSet(state, NavigationState.Idle)
    }

    override fun popToRoute(route: NavigationRoute) {
        navigate(NavigationState.PopToRoute(route.name))
    }

    override fun navigateUp(savedStateHandleKeyValue: Pair<String, String>?) {
        navigate(NavigationState.NavigateUp(savedStateHandleKeyValue))
    }

    override fun navigateToRoute(route: NavigationRoute, clearStack: Boolean) {
        if (clearStack) {
            navigate(NavigationState.NavigateToRouteAndClearStack(route.name))
        } else {
            navigate(NavigationState.NavigateToRoute(route.name))
        }
    }

    fun navigate(state: NavigationState) {
        navigationState.value = state
    }

}
