/*
 * Declares the destination where a teacher adds students to a class that is identified only by its
 * id in the path. route(classId) fills the placeholder, and getUserClassId reads the id back for
 * the view model. Content draws the student lists whenever the state carries a class. Otherwise it
 * shows an error message or a spinner.
 */
package com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollstudents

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
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollstudents.widgets.EnrollStudentsScreen

object EnrollStudentsRoute : NavRoute<EnrollStudentsViewModel> {

    private const val ARG_CLASS_ID = "classId"

    /**
     * The placeholder must match ARG_CLASS_ID for route() to replace it and for the argument to be
     * read.
     */
    override val route: NavigationRoute = NavigationRoute("enrollStudentsRoute/{$ARG_CLASS_ID}")

    /**
     * The id goes into the path unchanged, with no formatUris step, so it must form a single valid
     * path segment.
     */
    fun route(classId: String): NavigationRoute =
        NavigationRoute(route.name.replace("{$ARG_CLASS_ID}", classId))

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument(ARG_CLASS_ID) { type = NavType.StringType })

    /**
     * Throws when the entry carries no class id, so this screen must only be opened through
     * route(classId).
     */
    fun getUserClassId(savedStateHandle: SavedStateHandle): String =
        savedStateHandle.get<String>(ARG_CLASS_ID)!!

    @Composable
    override fun viewModel(): EnrollStudentsViewModel = hiltViewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: EnrollStudentsViewModel) {
        // Each new state from the view model recomposes the scaffold body.
        val state by viewModel.uiStateFlow.collectAsState()
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = stringResource(R.string.enrollStudentsTitle)) },
                    navigationIcon = {
                        IconButton(onClick = { viewModel.navigateUp() }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                        }
                    }
                )
            }
        ) { paddingValues ->
            // Loading and Error keep the last lists, so they stay on screen while a request runs.
            val data = state.uiStateEnrollStudentUiStateData
            // The data may be null in any state, so the presence of a class decides which branch
            // runs, not the state type.
            val userClass = data?.userClass
            // Worked cases: Error with data still shows the lists, Error without data shows its
            // message, and Loading without data shows the spinner.
            if (userClass != null) {
                EnrollStudentsScreen(
                    modifier = Modifier.padding(paddingValues),
                    userClass = userClass,
                    preLikes = data.preLikes,
                    usersToEnroll = data.discoveredProfiles,
                    onStudentProfileClicked = viewModel::onProfileClicked,
                    checkedStudents = data.checkedStudents,
                    onStudentChecked = viewModel::onStudentChecked,
                    onEnrollStudentsClicked = viewModel::onEnrollStudentsClicked
                )
            } else if (state is EnrollStudentsViewModel.UiState.Error) {
                Box(
                    modifier = Modifier.fillMaxSize().padding(paddingValues),
                    contentAlignment = Alignment.Center
                ) {
                    // The explicit cast is needed because state is a delegated property, which
                    // Kotlin does not smart cast after the is check; a null throwable or message
                    // gives empty text.
                    Text(text = (state as EnrollStudentsViewModel.UiState.Error).throwable?.message.orEmpty())
                }
            } else {
                Box(
                    modifier = Modifier.fillMaxSize().padding(paddingValues),
                    contentAlignment = Alignment.Center
                ) {
                    // Any other state without a class, such as the first load, lands here.
                    CircularProgressIndicator()
                }
            }
        }
    }
}
