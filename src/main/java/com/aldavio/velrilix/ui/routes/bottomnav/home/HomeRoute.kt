/*
 * Defines the home destination of the bottom navigation, which takes a `userId` path argument, and
 * draws the home UI from the view model's state. `route(userId)` builds a concrete path,
 * `arguments` declares the argument's type, and `getUserId` reads the value back from a
 * `SavedStateHandle`. `Content` collects `uiStateFlow` and forwards the host's lifecycle events to
 * the view model. It then shows an error text, a spinner or the loaded `HomeScreen`. On top of
 * `HomeScreen` it can lay a notification-permission overlay, whose visibility also depends on a
 * local flag that the permission result updates, and a bank-account dialog.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonWithLoading
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.bottomnav.home.widgets.HomeScreen
import com.aldavio.velrilix.ui.routes.bottomnav.home.widgets.NotificationPermissionsFlow
import com.aldavio.velrilix.util.OnLifecycleEvent

object HomeRoute : NavRoute<HomeViewModel> {
    /**
     * The `{userId}` segment is a placeholder that navigation fills from the concrete path built
     * by `route(userId)`.
     */
    override val route = NavigationRoute("HomeRoute/{userId}")
    /**
     * The same key names the placeholder in `route`, the declared argument and the lookup in
     * `getUserId`, so all three stay consistent only through this constant.
     */
    private const val ARG_USER_ID = "userId"

    /**
     * Substitutes the id into the template, for example `route("42")` gives `HomeRoute/42`.
     */
    fun route(userId: String) = NavigationRoute(route.name.replace("{$ARG_USER_ID}", userId))

    /**
     * The getter builds a new list on each access and declares `userId` as a string argument.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(ARG_USER_ID) {
                type = NavType.StringType
            }
        )

    /**
     * The argument must be present in the handle, because `!!` throws a `NullPointerException`
     * when the key is absent.
     */
    fun getUserId(savedStateHandle: SavedStateHandle) : String {
        return savedStateHandle.get<String>(ARG_USER_ID)!!
    }

    /**
     * `hiltViewModel` scopes the instance to the current navigation back stack entry, so
     * recompositions reuse the same view model.
     */
    @Composable
    override fun viewModel(): HomeViewModel = hiltViewModel<HomeViewModel>()

    @Composable
    override fun Content(viewModel: HomeViewModel) {
        // Reading `.value` below subscribes this composable, so each new state emitted by the flow
        // triggers recomposition.
        val uiStateFlow = viewModel.uiStateFlow.collectAsState()
        // Every lifecycle event of the hosting owner reaches the view model, which can react to
        // events such as resume.
        OnLifecycleEvent { _, event ->
            viewModel.onLifecycleEvent(event)
        }

        val context: Context = LocalContext.current
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // The system setting is read once, on first composition; after that, only the permission
        // callback below changes this flag.
        val areNotificationsEnabled = remember { mutableStateOf(notificationManagerCompat.areNotificationsEnabled()) }
        val context2: Context = LocalContext.current

        // Keeps the overlay state in sync with the result of the permission request
        val launcher = NotificationPermissionsFlow(
            context2,
            remember { { isGranted: Boolean -> areNotificationsEnabled.value = isGranted } }
        )
        // Binding the value to `state` allows smart casts, so the `Loaded` branch can read
        // `state.user` and the other fields directly.
        when (val state = uiStateFlow.value) {
            is HomeViewModel.UiState.Error -> {
                // The error state shows only a fixed message and offers no retry action.
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    content = {
                        Box(contentAlignment = Alignment.Center) {
                            Text(text = "Something went wrong")
                        }
                    }
                )
            }

            is HomeViewModel.UiState.Loading -> {
                // Loading shows a centred spinner over the full screen until the flow emits
                // another state.
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    content = {
                        Box(contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }
                )
            }

            is HomeViewModel.UiState.Loaded -> {
                // `Box` stacks its children, so the overlay and dialog declared after `HomeScreen`
                // are drawn above it.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The dashboard may be null, in which case its fields are passed as null and
                    // `pendingSessions` falls back to an empty list. Every user action is passed
                    // as a view model method reference.
                    HomeScreen(
                        user = state.user,
                        dashboard = state.dashboard?.dashboard,
                        pendingSessions = state.dashboard?.pendingSessions ?: emptyList(),
                        dashBoardImageInfo = state.dashboard?.dashboardImageOfTheDay,
                        communityData = state.communityData,
                        notifications = state.notifications,
                        onNotificationsSeen = viewModel::onNotificationsSeen,
                        onNotificationClicked = viewModel::onNotificationClicked,
                        onNotificationDismissed = viewModel::onNotificationDismissed,
                        onProfileClicked = viewModel::onProfileClicked,
                        onUserMessagesClicked = viewModel::onUserMessagesClicked,
                        onContactSupportClicked = viewModel::onContactSupportClicked,
                        onClassClicked = viewModel::onClassClicked,
                        onCommunityPostClicked = viewModel::onCommunityPostCLicked,
                        onSkillTaskClicked = viewModel::onCommunityDiscussionMessageClicked,
                        addCLassClicked = viewModel::addClassClicked,
                        enrollInClassClicked = viewModel::enrollInClassClicked,
                        onSchoolClicked = viewModel::onSchoolClicked,
                        onDashboardClicked = viewModel::onDashboardClicked,
                        onUpcomingSessionsClicked = viewModel::onUpcomingSessionsClicked,
                        onUpcomingSessionClicked = viewModel::onUpcomingSessionClicked
                    )

                    // Full-screen prompt to enable notifications (Android 13+)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        state.showNotificationsDisabledScreen && !areNotificationsEnabled.value
                    ) {
                        // The overlay needs all three conditions. For example, on API 33 with the
                        // state flag true and notifications off, it shows. Once the permission
                        // callback reports a grant, the flag becomes true and the overlay
                        // disappears on the next recomposition. The opaque surface background
                        // hides `HomeScreen` behind it, and vertical scrolling keeps the buttons
                        // reachable on short screens.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(MaterialTheme.colorScheme.surface)
                                .verticalScroll(rememberScrollState()),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The top gap is twice `marginLarge`, followed by the image's own 40
                            // dp top padding.
                            Spacer(modifier = Modifier.height(AppDimensions.marginLarge * 2))
                            Image(
                                painter = painterResource(R.drawable.il_enable_notifications_title),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(top = 40.dp)
                                    .align(Alignment.CenterHorizontally)
                            )
                            // The title uses side margins equal to the screen's standard side
                            // margin and a semibold headline style.
                            Text(
                                text = stringResource(R.string.enableNotificationAlertsDialogTitle),
                                modifier = Modifier.padding(
                                    start = AppDimensions.screenMarginSide,
                                    top = AppDimensions.marginLarge,
                                    end = AppDimensions.screenMarginSide
                                ),
                                style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.SemiBold)
                            )
                            Image(
                                painter = painterResource(R.drawable.il_enable_notifications_body),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(top = 40.dp)
                                    .align(Alignment.CenterHorizontally)
                            )
                            Row(
                                modifier = Modifier
                                    .padding(
                                        horizontal = AppDimensions.marginLarge,
                                        vertical = AppDimensions.marginSmall
                                    )
                                    .fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Skipping only informs the view model, so the overlay stays until
                                // the view model clears `showNotificationsDisabledScreen` or
                                // notifications become enabled.
                                ButtonWithLoading(
                                    modifier = Modifier,
                                    text = stringResource(R.string.enableNotificationAlertsDialogSkipButton),
                                    containerColor = Color.Transparent,
                                    onContainerColor = MaterialTheme.colorScheme.onSurface,
                                    borderColor = Color.Transparent,
                                    isLoading = false,
                                    onClick = { viewModel.skipEnableNotifications() }
                                )
                                // The weighted spacer takes all free width, which pushes Skip to
                                // the start and Enable to the end of the row.
                                Spacer(modifier = Modifier.weight(1f))
                                // The view model is told first and then the system permission
                                // dialog is launched. The grant result comes back through the
                                // launcher callback, which sets `areNotificationsEnabled`.
                                ButtonWithLoading(
                                    modifier = Modifier,
                                    text = stringResource(R.string.enableNotificationAlertsDialogEnableButton),
                                    containerColor = MaterialTheme.colorScheme.primary,
                                    onContainerColor = MaterialTheme.colorScheme.onPrimary,
                                    borderColor = MaterialTheme.colorScheme.primary,
                                    isLoading = false,
                                    onClick = {
                                        viewModel.enableNotifications()
                                        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                                    }
                                )
                            }
                        }
                    }

                    // The dialog depends only on its own state flag, so it can appear together
                    // with the notification overlay, and as a dialog it is drawn above the
                    // overlay.
                    if (state.showVerifyBankAccountDialog) {
                        // Dismissing the dialog by tapping outside it or pressing back only
                        // reports the event, so the dialog stays visible until the view model sets
                        // `showVerifyBankAccountDialog` to false.
                        AlertDialog(
                            onDismissRequest = { viewModel.onVerifyBankAccountDialogDismissed() },
                            confirmButton = {
                                TextButton(onClick = { viewModel.onVerifyBankAccountClicked() }) {
                                    Text(text = "Verify")
                                }
                            },
                            title = { Text(text = "Verify bank account") },
                            text = { Text(text = "Please verify your bank account details.") }
                        )
                    }
                }
            }

        }
    }
}
