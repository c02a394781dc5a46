/*
 * Tracks the environment URL for an admin screen, requests changes to it, and forwards its
 * navigation members to the injected RouteNavigator. State starts Loaded with a default URL. Each
 * non-null URL from the repository replaces it, and it switches to Loading when an update to a
 * different URL is requested.
 */
package com.velrilix.android.signin.ui.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrilix.android.data.model.EnvironmentVariables
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.navigation.NavigationState
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.DebugRepository
import com.velrilix.android.data.utils.LocalDispatchers
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AdminViewModel @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val debugRepository: DebugRepository,
) : ViewModel(), RouteNavigator {

    sealed class UiState {
        data class Loaded(val environmentUrl: String) : UiState()

        /**
         * Environment variables are being updated.
         */
        object Loading : UiState()

        /**
         * Error state carrying the failure, the user and the environment URL.
         */
        data class Error(
            val throwable: Throwable?,
            val user: User?,
            val environmentUrl: String
        ) : UiState()
    }

    /**
     * Holds the view state collected by the UI.
     */
    private val mutableUiStateFlow = MutableStateFlow<UiState>(
        UiState.Loaded("https://environment.example/")
    )

    /**
     * Expose an immutable [StateFlow]
     */
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    init {
        // Collection runs on the default dispatcher for as long as viewModelScope lives.
        viewModelScope.launch(dispatchers.default) {
            // Null emissions are skipped, so the last Loaded URL stays; any non-null URL emitted
            // while Loading replaces it with Loaded.
            debugRepository.environmentUrl.collect { url ->
                if (url != null) {
                    mutableUiStateFlow.value = UiState.Loaded(url)
                }
            }
        }
    }

    fun onUpdateEnvironmentVariables(environmentVariables: EnvironmentVariables) {
        viewModelScope.launch(
            context = CoroutineName("onUpdateEnvironmentVariables")
                    + dispatchers.default
        ) {
            // State is read inside the coroutine, so the check sees the value when the coroutine
            // runs, not when the method was called.
            val uiState = uiStateFlow.value
            if (uiState is UiState.Loaded && environmentVariables.url != uiState.environmentUrl) {
                // Loading is set before the repository call so the UI shows the pending update
                // while it runs.
                mutableUiStateFlow.value = UiState.Loading
                debugRepository.updateEnvironmentVariables(
                    environmentVariables = environmentVariables
                )
            }
        }
    }

    /**
     * These members delegate to routeNavigator, letting the UI observe and drive navigation
     * through this ViewModel.
     */
    override val navigationState: StateFlow<NavigationState>
        get() = routeNavigator.navigationState

    override fun navigateToRoute(route: NavigationRoute, clearStack: Boolean) =
        routeNavigator.navigateToRoute(route = route, clearStack = clearStack)

    override fun navigateUp(savedStateHandleKeyValue: Pair<String, String>?) =
        routeNavigator.navigateUp(savedStateHandleKeyValue = savedStateHandleKeyValue)

    override fun onNavigated(state: NavigationState) = routeNavigator.onNavigated(state = state)

    override fun popToRoute(route: NavigationRoute) = routeNavigator.popToRoute(route = route)
}
