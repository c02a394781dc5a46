/*
 * Defines the navigation entry for the add-topic screen and draws that screen. route(user,
 * userClass) fills the user's uid and the class id into the path template, and the two getters
 * read them back from a SavedStateHandle. The argument names in the template, the arguments list
 * and the getters must therefore stay the same. Content collects two flows from the view model:
 * uiStateFlow picks the main body, and addClassState lays a spinner or an error line over it while
 * a topic is being added.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addtopic

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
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
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.classtopic.addtopic.AddClassTopicViewModel.AddMediaState
import com.aldavio.velrilix.ui.routes.classtopic.addtopic.AddClassTopicViewModel.UiState
import com.aldavio.velrilix.ui.routes.classtopic.addtopic.widgets.AddOrEditClassTopicScreen

/**
 * Adds a topic to a class. The path carries the user's id, then the class id.
 */
object AddClassTopicRoute : NavRoute<AddClassTopicViewModel> {
    private const val ARG_USER_ID = "userId"
    private const val ARG_USER_CLASS_ID = "userClassId"

    /**
     * The names in braces must equal ARG_USER_ID and ARG_USER_CLASS_ID, because route() replaces
     * them by those names and the getters look them up the same way.
     */
    override val route = NavigationRoute("addClassTopicRoute/{userId}/{userClassId}")

    /**
     * Both arguments are plain strings; because this is a getter, a new list is built on each
     * read.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(ARG_USER_ID) { type = NavType.StringType },
            navArgument(ARG_USER_CLASS_ID) { type = NavType.StringType },
        )

    /**
     * For example, uid "u1" and class id "c9" give "addClassTopicRoute/u1/c9". Both ids are
     * inserted as they are.
     */
    fun route(user: User, userClass: User.UserClass) = NavigationRoute(
        route.name
            .replace("{$ARG_USER_ID}", user.uid)
            .replace("{$ARG_USER_CLASS_ID}", userClass.id)
    )

    /**
     * The !! throws a NullPointerException if the handle holds no value under this name.
     */
    fun getUserId(gson: Gson, savedStateHandle: SavedStateHandle): String =
        savedStateHandle.get<String>(ARG_USER_ID)!!

    /**
     * Also throws through !! when the class id argument is absent.
     */
    fun getUserClassId(gson: Gson, savedStateHandle: SavedStateHandle): String =
        savedStateHandle.get<String>(ARG_USER_CLASS_ID)!!

    @Composable
    override fun viewModel(): AddClassTopicViewModel = hiltViewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: AddClassTopicViewModel) {
        // Each new value from either flow recomposes the content below.
        val uiState by viewModel.uiStateFlow.collectAsState()
        val addClassState by viewModel.addClassState.collectAsState()

        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = stringResource(R.string.userClassAddTopicTitle)) },
                    navigationIcon = {
                        IconButton(onClick = { viewModel.navigateUp() }) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = stringResource(R.string.backButtonDescription)
                            )
                        }
                    }
                )
            }
        ) { paddingValues ->
            Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                // The body follows the load state. Loaded shows the shared add/edit form with
                // topic = null, so the form starts empty and its button calls
                // onAddClassTopicClicked.
                when (val state = uiState) {
                    UiState.Loading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    is UiState.Error -> Text(
                        text = stringResource(R.string.errorLoadingClassProfileTitle),
                        modifier = Modifier.align(Alignment.Center),
                    )
                    is UiState.Loaded -> AddOrEditClassTopicScreen(
                        modifier = Modifier,
                        user = state.user,
                        userClass = state.userClass,
                        editButtonText = stringResource(R.string.addLectureMediaButton),
                        topic = null,
                        onAddCLicked = viewModel::onAddClassTopicClicked,
                    )
                }
                // This runs after the body inside the same Box, so the progress spinner or the top
                // error line is drawn over the form. Success and null draw nothing.
                when (addClassState) {
                    AddMediaState.Loading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    is AddMediaState.Error -> Text(
                        text = stringResource(R.string.error),
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(AppDimensions.marginLarge),
                        color = MaterialTheme.colorScheme.error
                    )
                    is AddMediaState.Success, null -> Unit
                }
            }
        }
    }
}
