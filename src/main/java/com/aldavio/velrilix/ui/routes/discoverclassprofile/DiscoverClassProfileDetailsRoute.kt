/*
 * Builds and parses a navigation destination that carries a user and a discover class as JSON text
 * inside the route path, and draws the screen for it. Callers build the concrete path with
 * route(). The navigation graph declares both path segments as string arguments. The view model
 * later rebuilds the objects from its SavedStateHandle with getUser and getDiscoveryClass. Content
 * collects the view model's UI state, shows a top bar whose title comes from the body, and
 * forwards user actions to the view model.
 */
package com.aldavio.velrilix.ui.routes.discoverclassprofile

import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.velrilix.android.data.model.DiscoverClass
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.formatUris
import com.velrilix.android.data.utils.toUserProfile
import com.velrilix.android.data.utils.unFormatUris

object DiscoverClassProfileDetailsRoute : NavRoute<DiscoverClassProfileDetailsViewModel> {

    /**
     * The placeholder names must match the names declared in arguments so navigation stores each
     * segment under the key that getUser and getDiscoveryClass read.
     */
    override val route: NavigationRoute =
        NavigationRoute("discoverClassProfileDetails/{user}/{$ARG_DISCOVERY_CLASS}")

    private const val ARG_USER = "user"
    private const val ARG_DISCOVERY_CLASS = "discoverStudentCLAS"

    /**
     * Each object is serialized with Gson, passed through formatUris and substituted for its
     * placeholder. The readers below undo this with unFormatUris, so both sides must use matching
     * Gson configurations.
     */
    fun route(
        gson: Gson,
        user: User,
        discoverClass: DiscoverClass,
    ): NavigationRoute = NavigationRoute(
        route.name
            .replace("{$ARG_DISCOVERY_CLASS}", gson.toJson(discoverClass).formatUris())
            .replace("{user}", gson.toJson(user, User::class.java).formatUris()),
    )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(ARG_USER) { type = NavType.StringType },
            navArgument(ARG_DISCOVERY_CLASS) { type = NavType.StringType },
        )

    /**
     * A missing user argument fails at the non-null assertion. Otherwise the text is un-formatted
     * and handed to toUserProfile to build the User.
     */
    fun getUser(
        gson: Gson,
        savedStateHandle: SavedStateHandle,
    ): User = savedStateHandle.get<String>(ARG_USER)!!.unFormatUris().toUserProfile(gson)

    /**
     * A missing argument fails at the non-null assertion. A null result from Gson is turned into a
     * JsonParseException, so callers never receive a null class.
     */
    fun getDiscoveryClass(
        gson: Gson,
        savedStateHandle: SavedStateHandle,
    ): DiscoverClass = gson.fromJson(
        savedStateHandle.get<String>(ARG_DISCOVERY_CLASS)!!.unFormatUris(),
        DiscoverClass::class.java,
    ) ?: throw JsonParseException("Not a Discover Class Profile")

    @Composable
    override fun viewModel(): DiscoverClassProfileDetailsViewModel = hiltViewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: DiscoverClassProfileDetailsViewModel) {
        // Collecting the flow as state makes each new UI state recompose the body below.
        val state = viewModel.uiStateFlow.collectAsState()

        // The title starts empty until the body reports one through onTitleSet. It is remembered
        // so the value survives recomposition.
        var title by remember { mutableStateOf("") }

        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = title, style = MaterialTheme.typography.titleSmall) },
                    navigationIcon = {
                        IconButton(
                            onClick = { viewModel.navigateUp() },
                            content = { Icon(Icons.Default.ArrowBack, "Back") },
                        )
                    },
                )
            },
            content = { paddingValues ->
                DiscoverClassProfileBody(
                    paddingValues = paddingValues,
                    uiState = state.value,
                    onTitleSet = { title = it },
                    onEnrollClassClicked = viewModel::onEnrollClassClicked,
                    onStudentClicked = viewModel::onStudentClicked,
                    onTopicClicked = viewModel::onTopicClicked,
                )
            },
        )
    }
}
