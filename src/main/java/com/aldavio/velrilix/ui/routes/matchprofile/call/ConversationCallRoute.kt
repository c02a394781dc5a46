package com.aldavio.velrilix.ui.routes.matchprofile.call

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
 * Route to the call screen. Both users travel as JSON in the route path.
 */
object ConversationCallRoute : NavRoute<ConversationCallViewModel> {

    /**
     * The keys must match the placeholders in `route`, since the arguments are read back from the
     * saved state under them.
     */
    private const val ARG_USER = "user"
    private const val ARG_MATCH_PROFILE = "matchProfile"

    override val route: NavigationRoute =
        NavigationRoute("conversationCallRoute/{$ARG_USER}/{$ARG_MATCH_PROFILE}")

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
    override fun viewModel(): ConversationCallViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: ConversationCallViewModel) {
        val uiState = viewModel.uiStateFlow.collectAsState()
        // This holds the WebView that the factory creates. It stays null until then, and the
        // controls skip the page while it is null.
        val currentWebView = remember { mutableStateOf<WebView?>(null) }
        // The controls appear once the page reports the call as connected; camera and microphone
        // start on.
        val showControls = remember { mutableStateOf(false) }
        val videoOn = remember { mutableStateOf(true) }
        val audioOn = remember { mutableStateOf(true) }
        val state = uiState.value
        // The call page needs the stored call state, which arrives after the first Loaded state.
        val conversationCall = (state as? ConversationCallViewModel.UiState.Loaded)?.conversationCall
        if (state is ConversationCallViewModel.UiState.Loaded && conversationCall != null) {
            // MatchCallScreenContent returns a composable, which is invoked at once.
            MatchCallScreenContent(
                onEndCall = viewModel::onEndCall,
                currentWebView = currentWebView,
                user = state.user,
                gotOnPeerConnectedCallback = viewModel::gotOnPeerConnectedCallback,
                conversationCall = conversationCall,
                matchProfile = state.matchProfile,
                showControls = showControls,
                videoOn = videoOn,
                audioOn = audioOn
            )()
        } else {
            // This dialog shows while loading, on error, and while Loaded has no call yet.
            LoadingDialog(true)
        }
    }
}
