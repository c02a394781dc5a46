package com.aldavio.velrilix.ui.routes.matchprofile.conversation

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
import com.velrilix.android.signin.ui.widgets.LoadingDialog

/**
 * Route to the conversation with a match. Both users travel as JSON in the route path.
 */
object MatchConversationRoute : NavRoute<MatchConversationViewModel> {

    /**
     * The keys must match the placeholders in `route`, since the arguments are read back from the
     * saved state under them.
     */
    private const val ARG_USER = "user"
    private const val ARG_MATCH_PROFILE = "matchProfile"

    override val route: NavigationRoute =
        NavigationRoute("matchConversationRoute/{$ARG_USER}/{$ARG_MATCH_PROFILE}")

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
     * The user argument must be present; a missing one throws. The text is decoded with
     * unFormatUris before parsing.
     */
    fun getUser(gson: Gson, savedStateHandle: SavedStateHandle): User =
        savedStateHandle.get<String>(ARG_USER)!!.unFormatUris().toUserProfile(gson)

    /**
     * This is read like the user argument, under its own key.
     */
    fun getMatchProfile(gson: Gson, savedStateHandle: SavedStateHandle): User =
        savedStateHandle.get<String>(ARG_MATCH_PROFILE)!!.unFormatUris().toUserProfile(gson)

    @Composable
    override fun viewModel(): MatchConversationViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: MatchConversationViewModel) {
        val uiState = viewModel.uiStateFlow.collectAsState()
        when (val state = uiState.value) {
            is MatchConversationViewModel.UiState.Loaded -> {
                // The screen takes the two sides by role; mode tells it the signed-in user is the
                // teacher.
                val isTeacher = state.user.role is User.Role.Teacher
                // Any role other than Teacher counts as the student side. The screen maps the
                // sides back using mode, so the signed-in user stays the sender.
                MatchProfileConversationScreen(
                    teacher = if (isTeacher) state.user else state.match,
                    student = if (isTeacher) state.match else state.user,
                    conversation = state.conversation,
                    mode = isTeacher,
                    messageLoading = state.messageSendInProgress,
                    action = viewModel::callClicked,
                    onInputChange = viewModel::addMessage,
                    onBackClick = viewModel::navigateUp
                )
            }
            // Loading shows the dialog, while Error draws nothing.
            MatchConversationViewModel.UiState.Loading -> LoadingDialog(true)
            is MatchConversationViewModel.UiState.Error -> Unit
        }
    }
}
