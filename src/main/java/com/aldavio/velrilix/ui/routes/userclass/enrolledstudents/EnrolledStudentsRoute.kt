/*
 * Declares the navigation destination for a class's enrolled students screen. The route pattern
 * carries one class id argument: route(classId) fills it in, and getClassId reads it back from the
 * SavedStateHandle. Content collects the view model's UI state and passes it, along with view
 * model callbacks, to EnrolledStudentsContent inside a scaffold whose top bar has a back button.
 */
package com.aldavio.velrilix.ui.routes.userclass.enrolledstudents

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute

object EnrolledStudentsRoute : NavRoute<EnrolledStudentsViewModel> {
    /**
     * The key text is "sessionId", although it holds the class id. The pattern, route(classId) and
     * getClassId all rely on this one constant.
     */
    private const val ARG_CLASS_ID = "sessionId"

    /**
     * Filling the pattern with route("42") gives "enrolledStudentsRoute/42".
     */
    override val route: NavigationRoute =
        NavigationRoute("enrolledStudentsRoute/{$ARG_CLASS_ID}")

    // Fills the class id placeholder of the route pattern.
    fun route(classId: String): NavigationRoute =
        NavigationRoute(route.name.replace("{$ARG_CLASS_ID}", classId))

    /**
     * The non-null assertion throws if the handle has no value under this key.
     */
    fun getClassId(savedStateHandle: SavedStateHandle): String =
        savedStateHandle.get<String>(ARG_CLASS_ID)!!

    @Composable
    override fun viewModel(): EnrolledStudentsViewModel = hiltViewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: EnrolledStudentsViewModel) {
        // Each new value from uiStateFlow recomposes the screen.
        val state by viewModel.uiStateFlow.collectAsState()
        Scaffold(topBar = {
            TopAppBar(
                title = {
                    Text(text = "Enrolled Students")
                },
                navigationIcon = {
                    IconButton(onClick = {
                        viewModel.navigateUp()
                    }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }, content = { paddingValues ->
            EnrolledStudentsContent(
                modifier = Modifier.padding(paddingValues),
                state = state,
                onMessageUserClicked = viewModel::onMessageUserClicked,
                onFindStudentsClicked = viewModel::onFindStudentsClicked,
                onStudentClicked = viewModel::onStudentClicked,
            )
        })
    }
}
