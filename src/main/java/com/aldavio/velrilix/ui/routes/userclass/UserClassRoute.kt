/*
 * Declares the class detail destination and draws its screen from the view model's UI state. The
 * user, the class and a UserClassArg travel as escaped JSON in the path, and three getters rebuild
 * them from a SavedStateHandle. Content copies the loaded state into remembered values that feed
 * the top bar. It then shows UserClassScreen with click handlers bound to the view model, or a
 * spinner otherwise. A free session header is added only when the class offers sessions and the
 * viewer is a student.
 */
package com.aldavio.velrilix.ui.routes.userclass

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.velrilix.android.data.model.UserClassArg
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.formatUris
import com.velrilix.android.data.utils.toUserProfile
import com.velrilix.android.data.utils.unFormatUris
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.userclass.UserClassViewModel.UiState
import com.aldavio.velrilix.ui.routes.userclass.widgets.UserClassScreen

object UserClassRoute : NavRoute<UserClassViewModel> {

    /**
     * These three keys name the path placeholders and the navigation arguments, and must match
     * across route(), arguments and the getters.
     */
    private const val ARG_USER = "user"
    private const val ARG_USER_CLASS = "userClass"
    private const val ARG_USER_CLASS_ARG = "userClassArg"

    override val route: NavigationRoute =
        NavigationRoute("userClassRoute/{$ARG_USER}/{$ARG_USER_CLASS}/{$ARG_USER_CLASS_ARG}")

    /**
     * The user, the class and the viewing arg are each written as JSON and passed through
     * formatUris so they fit in one path segment; the getters undo this with unFormatUris.
     */
    fun route(
        gson: Gson,
        user: User,
        userClass: User.UserClass,
        userViewType: UserClassArg
    ): NavigationRoute = NavigationRoute(
        route.name
            .replace("{$ARG_USER}", gson.toJson(user, User::class.java).formatUris())
            .replace("{$ARG_USER_CLASS}", gson.toJson(userClass).formatUris())
            .replace("{$ARG_USER_CLASS_ARG}", gson.toJson(userViewType, UserClassArg::class.java).formatUris())
    )

    /**
     * All three are plain strings holding the escaped JSON; each read builds a new list.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(ARG_USER) { type = NavType.StringType },
            navArgument(ARG_USER_CLASS) { type = NavType.StringType },
            navArgument(ARG_USER_CLASS_ARG) { type = NavType.StringType },
        )

    /**
     * Each getter uses !!, so it throws when its argument is absent, and it expects the text that
     * route() wrote.
     */
    fun getUser(gson: Gson, savedStateHandle: SavedStateHandle): User =
        savedStateHandle.get<String>(ARG_USER)!!.unFormatUris().toUserProfile(gson)

    /**
     * The class and the arg are parsed directly by Gson into their declared classes, while the
     * user goes through toUserProfile.
     */
    fun getUserClass(gson: Gson, savedStateHandle: SavedStateHandle): User.UserClass =
        gson.fromJson(savedStateHandle.get<String>(ARG_USER_CLASS)!!.unFormatUris(), User.UserClass::class.java)

    fun getUserClassArg(gson: Gson, savedStateHandle: SavedStateHandle): UserClassArg =
        gson.fromJson(savedStateHandle.get<String>(ARG_USER_CLASS_ARG)!!.unFormatUris(), UserClassArg::class.java)

    @Composable
    override fun viewModel(): UserClassViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: UserClassViewModel) {
        val state by viewModel.uiStateFlow.collectAsState()

        // These holders survive recomposition, so while the state is Loading or Error the top bar
        // keeps the last loaded title, edit flag and action label; before the first load they hold
        // the empty defaults.
        val toolBarTitle = remember { mutableStateOf("") }
        val showMenu = remember { mutableStateOf(false) }
        val unEnrollClassButton = remember { mutableStateOf("") }
        val showEdit = remember { mutableStateOf(false) }

        // The top bar follows the loaded state: the class name as title, edit for the teacher who
        // may edit, and the one menu action that fits the class state.
        (state as? UiState.Loaded)?.let { loaded ->
            toolBarTitle.value = loaded.userClass.name
            showEdit.value = loaded.canAddOrEdit
            // Public gets an empty label, the owner's own class gets delete, an enrolled class
            // gets unenroll, and all three request states share the cancel request label. The when
            // has no else, so a new ClassUiState value must be added here.
            unEnrollClassButton.value = when (loaded.state) {
                UiState.Loaded.ClassUiState.Public -> ""
                UiState.Loaded.ClassUiState.Self -> stringResource(R.string.deleteClassButton)
                UiState.Loaded.ClassUiState.Enrolled -> stringResource(R.string.unEnrollClassButton)
                UiState.Loaded.ClassUiState.FreeRequested,
                UiState.Loaded.ClassUiState.PaidRequested,
                UiState.Loaded.ClassUiState.PaidApproved -> stringResource(R.string.cancelPaidClassRequestButton)
            }
        }

        Scaffold(
            topBar = { TopBarContent(toolBarTitle, viewModel, showMenu, unEnrollClassButton, showEdit) },
        ) { paddingValues ->
            when (val stateValue = state) {
                is UiState.Loaded -> {
                    // Students get the free session card on top when the class offers sessions.
                    val showFreeSession = stateValue.userClass.freeSessions > 0 &&
                        stateValue.user?.role == User.Role.Student
                    // Every user action is a method reference on the view model, so this screen
                    // holds no logic of its own beyond the state checks above.
                    UserClassScreen(
                        modifier = Modifier.padding(paddingValues),
                        header = if (showFreeSession) { { FreeSessionContent(stateValue, viewModel)() } } else null,
                        userClass = stateValue.userClass,
                        showPaymentSuccess = stateValue.showPaymentSuccess,
                        isLoadingNavigatingToTeacherMessage = stateValue.isLoadingNavigatingToTeacherMessage,
                        classState = stateValue.state,
                        canAddOrEdit = stateValue.canAddOrEdit,
                        onViewStudentsClicked = viewModel::onStudentsClicked,
                        onTeacherClicked = viewModel::onTeacherClicked,
                        onAddStudentClicked = viewModel::onAddStudentClicked,
                        onAddTopicClicked = viewModel::onAddLectureClicked,
                        onMessageTeacherClicked = viewModel::onMessageTeacherClicked,
                        onTopicClicked = viewModel::onLectureClicked,
                        unEnrollFromClassRequestClicked = viewModel::unEnrollClicked,
                        payClicked = viewModel::payClicked
                    )
                }

                is UiState.Error, is UiState.Loading -> {
                    // Error and Loading share this branch, and both show only a centred spinner.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }
}
