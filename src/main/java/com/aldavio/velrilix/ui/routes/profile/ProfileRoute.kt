/*
 * Defines the navigation destination for a profile and draws it. The user travels inside the route
 * path as escaped JSON, together with the name of a ProfileType. The view model reads both back
 * through getUser and getProfileType, so the argument keys, the placeholders and the enum names
 * must stay in step. Content collects the view model's UI state and shows an error text, a
 * spinner, or the loaded profile. The loaded profile has a top bar whose menu depends on whether
 * the profile is the signed-in user's own. Menu and dialog visibility live only in this
 * composable, and every action is handed to the view model.
 */
package com.aldavio.velrilix.ui.routes.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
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
import com.velrilix.android.signin.ui.widgets.ReportReasonPickerDialog
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.profile.ProfileViewModel.ProfileType
import com.aldavio.velrilix.ui.routes.profile.ProfileViewModel.UiState
import com.aldavio.velrilix.ui.routes.profile.widgets.DeleteAccountDialog
import com.aldavio.velrilix.ui.routes.profile.widgets.ProfileScreen

/**
 * Pairs the route pattern and its arguments with a Hilt view model and the screen content.
 */
object ProfileRoute : NavRoute<ProfileViewModel> {
    /**
     * Argument keys. Each must match a placeholder in the route pattern and the key read back from
     * SavedStateHandle.
     */
    private const val ARG_USER = "user"
    private const val ARG_PROFILE_TYPE = "profileType"

    /**
     * Pattern with two path placeholders; route() fills them in by plain text replacement of
     * "{user}" and "{profileType}".
     */
    override val route = NavigationRoute("profile/{$ARG_USER}/{$ARG_PROFILE_TYPE}")

    /**
     * The user goes into the path as Gson JSON escaped with formatUris; getUser reverses it.
     */
    fun route(gson: Gson, user: User, profileType: ProfileType) = NavigationRoute(
        route.name
            .replace("{$ARG_USER}", gson.toJson(user).formatUris())
            .replace("{$ARG_PROFILE_TYPE}", profileType.name)
    )

    /**
     * Both arguments are declared as strings; the user stays JSON text until getUser parses it.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(ARG_USER) { type = NavType.StringType },
            navArgument(ARG_PROFILE_TYPE) { type = NavType.StringType }
        )

    /**
     * The non-null assertion throws if the route was opened without the user argument. The text is
     * unescaped with unFormatUris before toUserProfile parses it, which mirrors formatUris in
     * route().
     */
    fun getUser(gson: Gson, savedStateHandle: SavedStateHandle): User =
        savedStateHandle.get<String>(ARG_USER)!!.unFormatUris().toUserProfile(gson)

    /**
     * valueOf throws IllegalArgumentException for a name that is not in ProfileType, so the path
     * must carry exactly the enum name that route() wrote.
     */
    fun getProfileType(savedStateHandle: SavedStateHandle): ProfileType =
        ProfileType.valueOf(savedStateHandle.get<String>(ARG_PROFILE_TYPE)!!)

    /**
     * hiltViewModel scopes the view model to the current navigation back stack entry.
     */
    @Composable
    override fun viewModel(): ProfileViewModel = hiltViewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: ProfileViewModel) {
        // Recomposes each time the view model publishes a new UiState.
        val uiState = viewModel.uiStateFlow.collectAsState()
        // These flags are plain remembered state. They reset when this composable leaves the
        // composition or the activity is recreated, so an open menu or dialog closes then.
        val showMenu = remember { mutableStateOf(false) }
        val showDeleteAccountDialog = remember { mutableStateOf(false) }
        val showReportDialog = remember { mutableStateOf(false) }

        // Binding the value to state lets the Loaded branch read its fields through a smart cast.
        when (val state = uiState.value) {
            is UiState.Error -> {
                // Error shows a fixed message with no retry, and the throwable carried by the
                // state is not displayed.
                Surface(modifier = Modifier.fillMaxSize()) {
                    Box(contentAlignment = Alignment.Center) {
                        Text(text = "Something went wrong")
                    }
                }
            }

            is UiState.Loading -> {
                // Loading covers the first load and an account deletion in progress, since the
                // view model sets it in both cases.
                Surface(modifier = Modifier.fillMaxSize()) {
                    Box(contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
            }

            is UiState.Loaded -> Box(modifier = Modifier.fillMaxSize()) {
                // The Scaffold sits in a Box so that the dialog layer further down can be drawn
                // over it.
                Scaffold(
                    topBar = {
                        TopAppBar(
                            title = { Text(text = stringResource(R.string.profileAccountTitle)) },
                            navigationIcon = {
                                IconButton(onClick = { viewModel.navigateUp() }) {
                                    // The back arrow calls navigateUp, which the view model gets
                                    // by delegating to its RouteNavigator.
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_arrow_back),
                                        contentDescription = stringResource(R.string.navigateBackContentDescription),
                                    )
                                }
                            },
                            actions = {
                                IconButton(onClick = { showMenu.value = !showMenu.value }) {
                                    // The overflow button toggles the dropdown, and each item
                                    // closes the dropdown again before it acts.
                                    Icon(
                                        imageVector = Icons.Default.MoreVert,
                                        contentDescription = stringResource(R.string.moreButtonDescription),
                                    )
                                }
                                DropdownMenu(
                                    expanded = showMenu.value,
                                    onDismissRequest = { showMenu.value = false },
                                ) {
                                    // The own profile offers account actions; any other profile
                                    // can only be reported.
                                    if (state.isAuthUserProfile) {
                                        // Opens the edit screen for the user currently held by the
                                        // view model.
                                        DropdownMenuItem(
                                            text = { Text(text = stringResource(R.string.editAccountButton)) },
                                            onClick = {
                                                showMenu.value = false
                                                viewModel.onEditProfileClicked()
                                            },
                                        )
                                        // Sign-out goes to the view model, which then clears the
                                        // back stack to the splash screen.
                                        DropdownMenuItem(
                                            text = { Text(text = stringResource(R.string.signOutButton)) },
                                            onClick = {
                                                showMenu.value = false
                                                viewModel.onSignOutClicked()
                                            },
                                        )
                                        // Delete does not act yet. It opens the confirmation
                                        // dialog, and that dialog supplies the reasons passed on
                                        // to the view model.
                                        DropdownMenuItem(
                                            text = { Text(text = stringResource(R.string.deleteAccountButton)) },
                                            onClick = {
                                                showMenu.value = false
                                                showDeleteAccountDialog.value = true
                                            },
                                        )
                                    } else {
                                        // Report likewise only opens the reason picker.
                                        DropdownMenuItem(
                                            text = { Text(text = stringResource(R.string.report)) },
                                            onClick = {
                                                showMenu.value = false
                                                showReportDialog.value = true
                                            },
                                        )
                                    }
                                }
                            },
                        )
                    }
                ) { paddingValues ->
                    ProfileScreen(
                        modifier = Modifier.padding(paddingValues),
                        user = state.user,
                        isAuthUserProfile = state.isAuthUserProfile,
                        canBookVideoCall = state.canBookVideoCall,
                        onClassClicked = viewModel::onClassClicked,
                        onVerificationStatusClicked = viewModel::onVerificationStatusClicked,
                        onMessageClicked = viewModel::onMessageClicked,
                        onBookCallClicked = viewModel::onBookCallClicked,
                    )
                }

                // Both dialogs sit on a dimmed full-screen layer; a tap outside closes them.
                if (showDeleteAccountDialog.value || showReportDialog.value) {
                    // A full-screen scrim drawn at half the opacity of onBackground. The clickable
                    // has no indication, so a tap outside shows no ripple and closes both dialogs.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    showDeleteAccountDialog.value = false
                                    showReportDialog.value = false
                                })
                            .background(MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f))
                    ) {
                        // Delete takes priority if both flags are set. The menu only ever sets one
                        // of them, because it offers delete on the user's own profile and report
                        // on every other profile.
                        if (showDeleteAccountDialog.value) {
                            // The flag is cleared before the delete call, so the dialog is already
                            // gone when the view model switches the state to Loading.
                            DeleteAccountDialog(
                                modifier = Modifier.align(Alignment.Center),
                                onDialogDismissed = { showDeleteAccountDialog.value = false },
                                onDeleteClicked = {
                                    showDeleteAccountDialog.value = false
                                    viewModel.onDeleteAccountClicked(it)
                                }
                            )
                        } else {
                            // A user without a name gives an empty reportType.
                            ReportReasonPickerDialog(
                                modifier = Modifier.align(Alignment.Center),
                                reportType = state.user.name ?: "",
                                onDialogDismissed = { showReportDialog.value = false },
                                onReportClicked = {
                                    showReportDialog.value = false
                                    viewModel.onReportClicked(it)
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
