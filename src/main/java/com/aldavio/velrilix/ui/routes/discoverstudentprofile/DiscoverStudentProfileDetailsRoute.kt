/*
 * Defines the navigation route for a discovered student's profile. route() fills a pattern with
 * the user id, the student as escaped JSON, the prelike flag and an optional class id. The
 * navigation arguments declare how those pieces are parsed into saved state, and the get functions
 * read them back for the view model. Content collects the view model's state and shows a top bar
 * with a back button above the profile, a spinner or an error message.
 */
package com.aldavio.velrilix.ui.routes.discoverstudentprofile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.velrilix.android.data.model.DiscoverStudent
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.formatUris
import com.velrilix.android.data.utils.unFormatUris
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.discoverstudentprofile.DiscoverStudentProfileDetailsRouteViewModel.UiState

object DiscoverStudentProfileDetailsRoute : NavRoute<DiscoverStudentProfileDetailsRouteViewModel> {

    /**
     * These keys name the placeholders in the route pattern, the declared arguments and the
     * saved-state entries alike, so changing one means changing all three.
     */
    private const val ARG_USER_ID = "userId"
    private const val ARG_CLASS_ID = "classId"
    private const val ARG_DISCOVER_PROFILE = "discoverProfile"
    private const val ARG_IS_PRELIKE = "isPrelike"

    /**
     * The class id is a query argument because it may be empty (opened from discovery rather than
     * from a class), which a path segment can't hold.
     */
    override val route: NavigationRoute = NavigationRoute(
        "discoverStudentProfileDetails/{$ARG_USER_ID}/{$ARG_DISCOVER_PROFILE}/{$ARG_IS_PRELIKE}?$ARG_CLASS_ID={$ARG_CLASS_ID}"
    )

    /**
     * prevRoute carries the id of the class the student would join; the student is written as
     * JSON through formatUris so it fits in one path segment.
     */
    fun route(
        gson: Gson,
        userId: String,
        prevRoute: String?,
        discoverProfile: DiscoverStudent,
        isLiked: Boolean
    ): NavigationRoute = NavigationRoute(
        route.name
            .replace("{$ARG_USER_ID}", userId)
            .replace("{$ARG_DISCOVER_PROFILE}", gson.toJson(discoverProfile).formatUris())
            .replace("{$ARG_IS_PRELIKE}", isLiked.toString())
            .replace("{$ARG_CLASS_ID}", prevRoute.orEmpty())
    )

    /**
     * isPrelike is declared as BoolType, so the "true" or "false" written by route() is parsed
     * into a Boolean. The class id is the only argument with a default.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(ARG_USER_ID) { type = NavType.StringType },
            navArgument(ARG_DISCOVER_PROFILE) { type = NavType.StringType },
            navArgument(ARG_IS_PRELIKE) { type = NavType.BoolType },
            navArgument(ARG_CLASS_ID) {
                type = NavType.StringType
                // The empty default lets a route with an empty classId still be resolved. For
                // example, route with userId "u1", prevRoute null and isLiked true gives
                // "discoverStudentProfileDetails/u1/<json>/true?classId=".
                defaultValue = ""
            },
        )

    /**
     * The !! throws if the saved state has no user id under this key.
     */
    fun getUser(savedStateHandle: SavedStateHandle): String =
        savedStateHandle.get<String>(ARG_USER_ID)!!

    /**
     * Unlike the other getters, this one falls back to an empty string instead of throwing when
     * the key is absent.
     */
    fun getClassId(savedStateHandle: SavedStateHandle): String =
        savedStateHandle.get<String>(ARG_CLASS_ID).orEmpty()

    /**
     * Reverses route(): the segment is unescaped with unFormatUris and then parsed by Gson. The !!
     * throws if the key is missing, and Gson throws on text that isn't valid JSON for
     * DiscoverStudent.
     */
    fun getDiscoveryProfile(gson: Gson, savedStateHandle: SavedStateHandle): DiscoverStudent =
        gson.fromJson(savedStateHandle.get<String>(ARG_DISCOVER_PROFILE)!!.unFormatUris(), DiscoverStudent::class.java)

    /**
     * The value is already a Boolean here because of its BoolType declaration; the !! throws if it
     * is missing.
     */
    fun getIsPrelike(savedStateHandle: SavedStateHandle): Boolean =
        savedStateHandle.get<Boolean>(ARG_IS_PRELIKE)!!

    @Composable
    override fun viewModel(): DiscoverStudentProfileDetailsRouteViewModel = hiltViewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: DiscoverStudentProfileDetailsRouteViewModel) {
        // The state is read through a delegated property, so the screen recomposes on each
        // emission.
        val state by viewModel.getUiStateFlow().collectAsState()
        // The title is the student's name once the state is Loaded and empty in every other state.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = (state as? UiState.Loaded)?.discoverStudent?.name.orEmpty()) },
                    navigationIcon = {
                        IconButton(onClick = { viewModel.navigateUp() }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                        }
                    }
                )
            }
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                // The value is bound to stateValue because the delegated state can't be smart
                // cast. The message handler captures the student from this Loaded value.
                when (val stateValue = state) {
                    is UiState.Loaded -> DiscoverScreen(
                        user = stateValue.discoverStudent,
                        isPrelike = stateValue.isPrelike,
                        isEnrolled = stateValue.enrolled,
                        isApproved = stateValue.approved,
                        isFreeClass = stateValue.freeClass,
                        onMessageClicked = { viewModel.onMessageClicked(stateValue.discoverStudent) },
                        onDecisionMade = viewModel::onDecisionMade,
                    )

                    is UiState.Error -> Text(text = stateValue.throwable?.message.orEmpty())

                    // Loading is a single object, so it is matched by equality.
                    UiState.Loading -> CircularProgressIndicator()
                }
            }
        }
    }
}
