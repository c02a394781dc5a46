/*
 * Declares the discover-students destination. Its path carries a user id and a grade, and the
 * Discover tab in MainActivityContent builds it. Getters restore both arguments from a
 * SavedStateHandle. The screen shows an error message or a spinner, or, once loaded, the student
 * list. In the loaded state, profile clicks and radius filter changes go back to the view model.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.discover

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.google.accompanist.pager.ExperimentalPagerApi
import com.velrilix.android.data.model.Grade
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute

object DiscoverStudentsRoute : NavRoute<DiscoverStudentsViewModel> {
    private const val ARG_USER_ID = "userId"
    private const val ARG_GRADE = "grade"

    override val route = NavigationRoute("discoverStudents/{$ARG_USER_ID}/{$ARG_GRADE}")

    /**
     * The grade is written as its value string, which getGrade turns back into a Grade with
     * Grade.from.
     */
    fun route(userId: String, grade: Grade) = NavigationRoute(
        route.name
            .replace("{$ARG_USER_ID}", userId)
            .replace("{$ARG_GRADE}", grade.value)
    )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(ARG_USER_ID) { type = NavType.StringType },
            navArgument(ARG_GRADE) { type = NavType.StringType }
        )

    /**
     * Also read by DiscoverClassesViewModel, whose route uses the same argument name.
     */
    fun getUserId(savedStateHandle: SavedStateHandle): String =
        savedStateHandle.get<String>(ARG_USER_ID)!!

    /**
     * There are two !! here. The first throws when the argument is missing. The second throws when
     * Grade.from returns null for a string it does not map.
     */
    fun getGrade(savedStateHandle: SavedStateHandle): Grade =
        Grade.from(savedStateHandle.get<String>(ARG_GRADE)!!)!!

    @Composable
    override fun viewModel(): DiscoverStudentsViewModel = hiltViewModel()

    @OptIn(ExperimentalPagerApi::class, ExperimentalMaterialApi::class)
    @Composable
    override fun Content(viewModel: DiscoverStudentsViewModel) {
        when (val state = viewModel.uiStateFlow.collectAsState().value) {
            is DiscoverStudentsViewModel.UiState.Error -> {
                Surface(modifier = Modifier.fillMaxSize()) {
                    Box(contentAlignment = Alignment.Center) {
                        Text(text = "Something went wrong")
                    }
                }
            }

            is DiscoverStudentsViewModel.UiState.Loading -> {
                Surface(modifier = Modifier.fillMaxSize()) {
                    Box(contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
            }

            is DiscoverStudentsViewModel.UiState.Loaded -> {
                // The empty Modifier is passed, so this route adds no layout constraints of its
                // own.
                DiscoverStudentsScreen(
                    modifier = Modifier,
                    user = state.user,
                    discoverStudentList = state.discoveredProfiles,
                    currentFilterRadius = state.currentFilterRadius,
                    onProfileClicked = viewModel::onProfileClicked,
                    onRadiusUpdated = viewModel::onFilterRadiusUpdated,
                )
            }
        }
    }
}
