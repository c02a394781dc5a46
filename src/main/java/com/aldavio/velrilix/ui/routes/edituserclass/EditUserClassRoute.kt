/*
 * Defines the navigation route for editing one of a user's classes. route() writes both the user
 * and the class into the path as escaped JSON, and the getters reverse that for the view model:
 * the user goes through toUserProfile, the class is parsed straight into User.UserClass. Content
 * shows a top bar with a back button over the edit form, an error message or a spinner, depending
 * on the view model's state. Submitting the form goes to onEditClassClicked.
 */
package com.aldavio.velrilix.ui.routes.edituserclass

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
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.formatUris
import com.velrilix.android.data.utils.toUserProfile
import com.velrilix.android.data.utils.unFormatUris
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.adduserclass.widgets.AddOrEditUserClassScreen
import com.aldavio.velrilix.ui.routes.edituserclass.EditUserClassViewModel.UiState

object EditUserClassRoute : NavRoute<EditUserClassViewModel> {

    private const val ARG_USER = "user"
    private const val ARG_USER_CLASS = "userClass"

    /**
     * The pattern has two required path segments and no query, so both values must be given.
     */
    override val route: NavigationRoute =
        NavigationRoute("editUserClassRoute/{$ARG_USER}/{$ARG_USER_CLASS}")

    /**
     * The user and the class are written as JSON through formatUris so each fits in one path
     * segment.
     */
    fun route(gson: Gson, user: User, userClass: User.UserClass): NavigationRoute = NavigationRoute(
        route.name
            .replace("{$ARG_USER}", gson.toJson(user, User::class.java).formatUris())
            .replace("{$ARG_USER_CLASS}", gson.toJson(userClass).formatUris())
    )

    /**
     * Both arguments are plain strings with no default; the JSON is decoded only in the getters.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(ARG_USER) { type = NavType.StringType },
            navArgument(ARG_USER_CLASS) { type = NavType.StringType },
        )

    /**
     * The !! throws if the key is missing; the unescaped text is turned into a User by
     * toUserProfile.
     */
    fun getUser(gson: Gson, savedStateHandle: SavedStateHandle): User =
        savedStateHandle.get<String>(ARG_USER)!!.unFormatUris().toUserProfile(gson)

    /**
     * Mirrors route(): the class JSON is unescaped and parsed by Gson into User.UserClass, which
     * throws on text it can't parse.
     */
    fun getUserClass(gson: Gson, savedStateHandle: SavedStateHandle): User.UserClass =
        gson.fromJson(savedStateHandle.get<String>(ARG_USER_CLASS)!!.unFormatUris(), User.UserClass::class.java)

    @Composable
    override fun viewModel(): EditUserClassViewModel = hiltViewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: EditUserClassViewModel) {
        // The state is collected as a delegated property; the when below binds it to stateValue so
        // each branch can be smart cast.
        val state by viewModel.uiStateFlow.collectAsState()
        // In the Loaded branch the form applies the scaffold padding itself through its modifier,
        // while Error and Loading wrap their content in a full-size centered box.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = stringResource(R.string.editClassButton)) },
                    navigationIcon = {
                        IconButton(onClick = { viewModel.navigateUp() }) {
                            // The back arrow calls navigateUp on the view model, the same
                            // navigation used by the other routes.
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                        }
                    }
                )
            }
        ) { paddingValues ->
            when (val stateValue = state) {
                // The form shows the class's values; price is given in the form's own units, a
                // hundredth of the stored price.
                is UiState.Loaded -> AddOrEditUserClassScreen(
                    modifier = Modifier.padding(paddingValues),
                    lectureDescriptionFromInput = stateValue.lectureDescription.orEmpty(),
                    gradeFromInput = stateValue.grade,
                    lectureNameFromInput = stateValue.lectureName,
                    inputPrice = stateValue.price / 100,
                    inputFreeSessions = stateValue.freeSessions,
                    isEdit = true,
                    onAddCLicked = viewModel::onEditClassClicked
                )

                is UiState.Error -> Box(
                    modifier = Modifier.fillMaxSize().padding(paddingValues),
                    contentAlignment = Alignment.Center
                ) {
                    // A null throwable or message shows an empty text.
                    Text(text = stateValue.throwable?.message.orEmpty())
                }

                // Loading is a single object, so it is matched by equality.
                UiState.Loading -> Box(
                    modifier = Modifier.fillMaxSize().padding(paddingValues),
                    contentAlignment = Alignment.Center
                ) {
                    // The spinner is centered in the padded full-size box.
                    CircularProgressIndicator()
                }
            }
        }
    }
}
