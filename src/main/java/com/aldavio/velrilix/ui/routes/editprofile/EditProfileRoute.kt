/*
 * Builds and reads the navigation route for the profile editor and renders the screen for each
 * view-model state. The user travels as JSON: route() serializes it, passes it through formatUris
 * and substitutes it into the path, and getProfile reverses those steps from the saved state.
 * setNavController stores a LiveData taken from the saved state of the entry that is current when
 * it is called. Content later checks that LiveData for a grade-edit result before drawing the
 * screen.
 */
package com.aldavio.velrilix.ui.routes.editprofile

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.formatUris
import com.velrilix.android.data.utils.toUserProfile
import com.velrilix.android.data.utils.unFormatUris
import com.aldavio.velrilix.ui.routes.editprofile.EditProfileViewModel.UiState
import com.aldavio.velrilix.ui.routes.editprofile.widgets.EditProfileScreen

object EditProfileRoute : NavRoute<EditProfileViewModel> {
    /**
     * Must match the placeholder name in route, since getProfile reads the argument under this
     * key.
     */
    private const val ARG_USER = "userProfile"

    override val route: NavigationRoute = NavigationRoute("editprofile/{userProfile}")

    fun route(gson: Gson, user: User): NavigationRoute {
        val userString = gson.toJson(user)
        val formattedUserString = userString.formatUris()

        // With "editprofile/{userProfile}" and a formatted string S, the result is
        // "editprofile/S".
        return NavigationRoute(route.name.replace("{userProfile}", formattedUserString))
    }

    fun getProfile(gson: Gson, savedStateHandle: SavedStateHandle): User {
        // Throws if the argument is absent, so this only works for entries reached through this
        // route.
        val userString = savedStateHandle.get<String>(ARG_USER)!!
        return userString.unFormatUris().toUserProfile(gson)
    }

    /**
     * Shared between setNavController and Content; while it is null, Content skips the result
     * check.
     */
    private var editGradeSuccessResult: MutableLiveData<String>? = null

    // Listens for the result posted back by the edit-grade screen
    override fun setNavController(navController: NavHostController) {
        val backStackEntry = navController.currentBackStackEntry
        // Yields null if there is no current entry, which leaves the result unobserved.
        editGradeSuccessResult = backStackEntry?.savedStateHandle?.getLiveData("editUserGradeSuccess")
    }

    @Composable
    @OptIn(ExperimentalMaterial3Api::class)
    override fun Content(viewModel: EditProfileViewModel) {
        val uiState = viewModel.uiStateFlow.collectAsState()

        // Only the exact string "true" counts as success; resetting the value to null afterwards
        // stops a later read from handling the same result twice.
        if (editGradeSuccessResult?.value == "true") {
            viewModel.onEditGradeSuccess()
            editGradeSuccessResult?.value = null
        }

        when (val state = uiState.value) {
            is UiState.Error -> {
                // Error and Loading both show an empty full-size surface.
                Surface(modifier = Modifier.fillMaxSize()) {}
            }

            is UiState.Loaded -> {
                Scaffold(
                    topBar = {
                        TopAppBar(
                            title = {},
                            navigationIcon = {
                                IconButton({ viewModel.navigateUp() }) {}
                            }
                        )
                    }
                ) { paddingValues ->
                    val context = LocalContext.current
                    // The context is read inside the scaffold and captured by the lambdas that
                    // pass it to the view-model handlers.
                    EditProfileScreen(
                        modifier = Modifier.padding(paddingValues),
                        user = state.user,
                        onProfilePictureChanged = { viewModel.onProfilePictureChanged(it, context) },
                        onBioChanged = { viewModel.onBioChanged(context, it) },
                        onVerificationPicturesChanged = { uriList, uriMap ->
                            viewModel.onVerificationPicturesChanged(uriList, uriMap, context)
                        },
                        onEditPublicIdClicked = viewModel::onEditPublicIdClicked,
                        onEditGradeClicked = viewModel::onEditGradeClicked
                    )
                }
            }

            is UiState.Loading -> {
                Surface(modifier = Modifier.fillMaxSize()) {}
            }
        }
    }

    @Composable
    override fun viewModel(): EditProfileViewModel {
        return hiltViewModel()
    }
}
