/*
 * Declares the destination where a user picks classes to enrol in, with the user passed in the
 * path as escaped JSON. It also receives a result from the class profile screen: setNavController
 * subscribes to a key on the current back stack entry's SavedStateHandle. Content hands any posted
 * class id to the view model and then clears it. Because of this, setNavController has to run
 * while this destination is the current entry and before Content reads the result. The body shows
 * the enrolment screen, an error message or a spinner, depending on the view model's state.
 */
package com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollclasses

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
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavHostController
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
import com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollclasses.widgets.EnrollIntoClassScreen

object EnrollIntoClassRoute : NavRoute<EnrollIntoClassViewModel> {

    private const val ARG_USER = "user"

    /**
     * Key under which the class profile screen posts the id of a class whose enrolment it
     * requested.
     */
    private const val RESULT_CLASS_ENROLLMENT_REQUESTED = "classEnrollmentRequested"

    override val route: NavigationRoute = NavigationRoute("enrollIntoClassRoute/{$ARG_USER}")

    /**
     * The user is serialized as the base User type and escaped before it replaces the placeholder;
     * getUser undoes both steps.
     */
    fun route(gson: Gson, user: User): NavigationRoute =
        NavigationRoute(route.name.replace("{$ARG_USER}", gson.toJson(user, User::class.java).formatUris()))

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument(ARG_USER) { type = NavType.StringType })

    /**
     * Throws through !! when the entry has no user argument.
     */
    fun getUser(gson: Gson, savedStateHandle: SavedStateHandle): User =
        savedStateHandle.get<String>(ARG_USER)!!.unFormatUris().toUserProfile(gson)

    /**
     * The field is held on the object, so it is shared by every use of this route, and it stays
     * null until setNavController finds a current entry.
     */
    private var classEnrollmentRequestedResult: MutableLiveData<String>? = null

    // Listens for the class id posted back by the class profile screen.
    override fun setNavController(navController: NavHostController) {
        // If there is no current entry, the field becomes null and no result is ever read.
        classEnrollmentRequestedResult = navController.currentBackStackEntry?.savedStateHandle
            ?.getLiveData(RESULT_CLASS_ENROLLMENT_REQUESTED)
    }

    @Composable
    override fun viewModel(): EnrollIntoClassViewModel = hiltViewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: EnrollIntoClassViewModel) {
        // The state is collected as Compose state, so each new UI state from the view model
        // redraws the body below.
        val state by viewModel.uiStateFlow.collectAsState()

        // The result is cleared once handled, so it is acted on once per posted class id.
        classEnrollmentRequestedResult?.value?.let {
            // Only a non-null value reaches the view model, passed as the posted class id.
            viewModel.onClassEnrollmentSent(it)
            classEnrollmentRequestedResult?.value = null
        }

        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = stringResource(R.string.enrollClassesTitle)) },
                    navigationIcon = {
                        IconButton(onClick = { viewModel.navigateUp() }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                        }
                    }
                )
            }
        ) { paddingValues ->
            when (val stateValue = state) {
                is EnrollIntoClassViewModel.UiState.Loaded -> EnrollIntoClassScreen(
                    modifier = Modifier.padding(paddingValues),
                    user = stateValue.user,
                    preLikes = stateValue.preLikes,
                    discoverClasses = stateValue.discoveredClasses,
                    checkedClasses = stateValue.checkedClasses,
                    classCheckClicked = viewModel::onClassChecked,
                    onClassClicked = viewModel::onClassClicked,
                    enrollIntoClassClicked = viewModel::onEnrollClassesClicked
                )

                is EnrollIntoClassViewModel.UiState.Error -> Box(
                    modifier = Modifier.fillMaxSize().padding(paddingValues),
                    contentAlignment = Alignment.Center
                ) {
                    // A null throwable or a null message shows empty text.
                    Text(text = stateValue.throwable?.message.orEmpty())
                }

                // Loading is an object, so it is matched by equality rather than with is.
                EnrollIntoClassViewModel.UiState.Loading -> Box(
                    modifier = Modifier.fillMaxSize().padding(paddingValues),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
