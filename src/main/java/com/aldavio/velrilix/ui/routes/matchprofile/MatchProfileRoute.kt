/*
 * Defines the navigation route for the match profile screen. It carries the signed-in user and the
 * matched profile as two escaped JSON path segments, which the view model reads back through
 * getUser and getMatchProfile. Content shows ProfileScreen only once the state is Loaded, and
 * passes class and conversation clicks to the view model.
 */
package com.aldavio.velrilix.ui.routes.matchprofile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import com.google.gson.Gson
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.formatUris
import com.velrilix.android.data.utils.toUserProfile
import com.velrilix.android.data.utils.unFormatUris

object MatchProfileRoute : NavRoute<MatchProfileViewModel> {

    /**
     * The keys must match the placeholders in `route`, since the arguments are read back from the
     * saved state under them.
     */
    private const val ARG_USER = "user"
    private const val ARG_MATCH_PROFILE = "matchProfile"

    /**
     * Two required path segments, one for each user; route() fills them in.
     */
    override val route: NavigationRoute = NavigationRoute("matchProfileRoute/{$ARG_USER}/{$ARG_MATCH_PROFILE}")

    /**
     * Fills both placeholders with the users serialized to JSON and passed through formatUris, so
     * they can sit inside a route path.
     */
    fun route(gson: Gson, user: User, matchProfile: User) = NavigationRoute(
        route.name
            .replace("{$ARG_USER}", gson.toJson(user).formatUris())
            .replace("{$ARG_MATCH_PROFILE}", gson.toJson(matchProfile).formatUris())
    )

    /**
     * The !! throws if the key is missing; unFormatUris undoes the escaping from route() before
     * toUserProfile decodes the JSON.
     */
    fun getUser(gson: Gson, savedStateHandle: SavedStateHandle): User =
        savedStateHandle.get<String>(ARG_USER)!!.unFormatUris().toUserProfile(gson)

    /**
     * The match profile is read back in the same way as the user, under its own key.
     */
    fun getMatchProfile(gson: Gson, savedStateHandle: SavedStateHandle): User =
        savedStateHandle.get<String>(ARG_MATCH_PROFILE)!!.unFormatUris().toUserProfile(gson)

    @Composable
    override fun viewModel(): MatchProfileViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: MatchProfileViewModel) {
        // The value is read inside the when, so every emission recomposes this screen.
        val uiState = viewModel.uiStateFlow.collectAsState()
        // Error and Loading draw nothing, so the screen is blank until the profile loads and stays
        // blank after a failure.
        when (val state = uiState.value) {
            is MatchProfileViewModel.UiState.Loaded -> ProfileScreen(
                user = state.user,
                matchProfile = state.matchProfile,
                onClassClicked = viewModel::onClassClicked,
                onConversationsClicked = viewModel::onConversationsClicked
            )
            is MatchProfileViewModel.UiState.Error, MatchProfileViewModel.UiState.Loading -> Unit
        }
    }
}
