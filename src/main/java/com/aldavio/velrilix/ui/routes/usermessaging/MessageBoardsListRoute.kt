package com.aldavio.velrilix.ui.routes.usermessaging

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.aldavio.velrilix.ui.routes.usermessaging.widgets.MessageBoardsListScreen
import com.aldavio.velrilix.util.OnLifecycleEvent

/**
 * This binds the message boards list screen to its view model and to a route that carries the user
 * id.
 */
object MessageBoardsListRoute : NavRoute<MessageBoardsListViewModel> {

    /**
     * The key must match the placeholder in `route` and the lookup in `getUserId`.
     */
    private const val ARG_USER_ID = "userId"

    /**
     * The braces mark where route(userId) puts the id.
     */
    override val route: NavigationRoute = NavigationRoute("messageBoardsListRoute/{$ARG_USER_ID}")

    /**
     * Builds the destination for the given user's message boards, e.g. "abc" gives
     * "messageBoardsListRoute/abc".
     */
    fun route(userId: String) = NavigationRoute(route.name.replace("{$ARG_USER_ID}", userId))

    /**
     * Throws if the screen was opened without a user id, so every navigation here must go through
     * `route(userId)`.
     */
    fun getUserId(savedStateHandle: SavedStateHandle): String = savedStateHandle.get<String>(ARG_USER_ID)!!

    /**
     * hiltViewModel scopes the view model to this navigation entry, so it survives recomposition
     * and configuration changes.
     */
    @Composable
    override fun viewModel(): MessageBoardsListViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: MessageBoardsListViewModel) {
        val uiState by viewModel.uiStateFlow.collectAsState()

        // The boards shown are refreshed each time the screen comes back to the foreground. The
        // first load comes from the view model's own start-up, which must have finished (state
        // Loaded) before the refresh may run.
        OnLifecycleEvent { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && uiState is MessageBoardsListViewModel.UiState.Loaded) {
                viewModel.onResumeActions()
            }
        }

        // The modifier is passed empty. Board clicks and back navigation go straight to the view
        // model.
        MessageBoardsListScreen(
            modifier = Modifier,
            uiState = uiState,
            onBoardClicked = viewModel::onBoardClicked,
            navigateUp = viewModel::navigateUp
        )
    }
}
