/*
 * Home screen composables used as cells of the home grid and as parts of the notifications menu.
 * DashboardSection forwards to UserDashBoard. RoleSection and CommunityPostItem each build a
 * HomeScreenFullWidthColumn or HomeScreenStaggeredItems value and invoke it at once with the grid
 * item scope. In the menu, SwipeNotificationItem wraps SwipeToDeleteContainer in a menu item, and
 * NotificationListCard draws the content of one notification. EmptyNotificationsDropDownMenu is
 * used when the list is empty. The three class item functions at the end all delegate to
 * HomeScreenClassTile.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import android.Manifest
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.Coil
import com.velrilix.android.data.cloud.response.SessionsResponse
import com.velrilix.android.data.database.entity.AppModelEntity
import com.velrilix.android.data.model.AppModel
import com.velrilix.android.data.model.CommunityPost
import com.velrilix.android.data.model.Dashboard
import com.velrilix.android.data.model.Notification
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.SecondaryButton
import com.velrilix.android.signin.ui.theme.tertiaryFixedBasedOnTheme
import com.velrilix.android.signin.ui.widgets.AsyncCoilImage
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.bottomnav.home.HomeViewModel
import java.io.Serializable
import java.text.DateFormat
import java.util.Locale

/**
 * Callback shapes shared by the class sections. A class tap passes the user and the tapped class.
 * An enroll tap passes only the user, and an add-class tap passes the user and a Boolean.
 */
typealias OnUserClassClicked = (User, User.UserClass) -> Unit
typealias OnEnrollInClassClick = (User) -> Unit
typealias OnAddNewClassClicked = (User, Boolean) -> Unit

/**
 * The dashboard card and, when there is one, the image of the day.
 */
@Composable
fun DashboardSection(
    user: User,
    dashboard: Dashboard?,
    dashBoardImageInfo: HomeViewModel.UiState.Loaded.DashBoardImageInfo?,
    onDashboardClicked: () -> Unit,
    onSchoolClicked: (User) -> Unit,
    onUserMessagesClicked: () -> Unit,
    onUpcomingSessionClicked: (Dashboard.UpcomingSession) -> Unit,
) {
    // Passes an empty Modifier and renames dashBoardImageInfo to info. Every other argument goes
    // through unchanged.
    UserDashBoard(
        modifier = Modifier,
        user = user,
        dashboard = dashboard,
        info = dashBoardImageInfo,
        onDashboardClicked = onDashboardClicked,
        onSchoolClicked = onSchoolClicked,
        onUserMessagesClicked = onUserMessagesClicked,
        onUpcomingSessionClicked = onUpcomingSessionClicked,
    )
}

/**
 * A row with the number of sessions waiting for an answer; a tap opens the sessions list.
 */
@Composable
fun PendingSessionsSection(
    onUpcomingSessionsClicked: () -> Unit,
    pendingSessions: List<SessionsResponse>,
) {
    // The outer padding comes before clip and clickable, so the margin around the card is not
    // tappable. Clip comes before background and clickable, so both the fill and the ripple have
    // rounded corners. The inner padding comes last, so the whole card, padding included, responds
    // to a tap.
    Row(
        modifier = Modifier
            .padding(horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginMedium)
            .fillMaxWidth()
            .clip(RoundedCornerShape(AppDimensions.roundRectangleMediumRadius))
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .clickable(onClick = HomeScreenUpcomingSessionsAction(onUpcomingSessionsClicked))
            .padding(AppDimensions.marginLarge),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.homePendingSessionsCountLabel),
            style = MaterialTheme.typography.titleMedium
        )
        // Shows only the list's size, so an empty list shows 0.
        Text(
            text = pendingSessions.size.toString(),
            style = MaterialTheme.typography.titleMedium
        )
    }
}

/**
 * The classes label, the row of classes and the add or enroll tile for the user's role.
 */
@Composable
fun LazyStaggeredGridItemScope.RoleSection(
    role: User.Role,
    user: User,
    enrollInClassClicked: OnEnrollInClassClick,
    onAddCLassClicked: OnAddNewClassClicked,
    onClassClicked: OnUserClassClicked,
) {
    // The built column is invoked with this grid item scope as its receiver, so it draws inside
    // the current cell.
    HomeScreenFullWidthColumn(role, user, enrollInClassClicked, onAddCLassClicked, onClassClicked)
        .invoke(this)
}

/**
 * One community grid cell: an admin post or a member message, picked by index.
 */
@Composable
fun LazyStaggeredGridItemScope.CommunityPostItem(
    completeList: List<AppModel<out AppModelEntity<out AppModel<*, *>>, out Serializable>>?,
    index: Int,
    screenWidth: Dp,
    onCommunityPostClicked: (User, CommunityPost) -> Unit,
    user: User,
    onSkillTaskClicked: (TopicDiscussionBoard.DiscussionBoardMessage) -> Unit,
) {
    // Only screenWidth.value, a Float in dp, is passed on. completeList may be null and is
    // forwarded as it is.
    HomeScreenStaggeredItems(
        completeList,
        screenWidth.value,
        onCommunityPostClicked,
        user,
        onSkillTaskClicked
    ).invoke(this, index)
}

/**
 * A notification row of the menu; swiping it away dismisses the notification. Unseen ones are
 * highlighted.
 */
@Composable
fun SwipeNotificationItem(
    notification: Notification,
    user: User,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
    onProfileClicked: (User) -> Unit,
    locale: Locale,
) {
    // Clip comes before background, so the seen or unseen colour fills a rounded shape inside the
    // small padding.
    DropdownMenuItem(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppDimensions.marginSmall)
            .clip(RoundedCornerShape(AppDimensions.roundRectangleMediumRadius))
            .background(if (notification.seen) MaterialTheme.colorScheme.surfaceContainer else tertiaryFixedBasedOnTheme()),
        text = {
            SwipeToDeleteContainer(
                item = notification,
                onDelete = { onDismiss() },
                modifier = Modifier.animateContentSize(animationSpec = tween(durationMillis = 100)),
                onProfileClicked = onProfileClicked,
                user = user,
                locale = locale
            )
        },
        onClick = onClick
    )
}

/**
 * The picture, title, body and date of one notification. Tapping the picture opens the profile.
 */
@Composable
fun NotificationListCard(
    notification: Notification,
    onProfileClicked: (User) -> Unit,
    user: User,
    locale: Locale,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // An empty pictureUrl skips the avatar. The text column then starts at the row start,
        // offset only by its own start padding.
        if (notification.pictureUrl.isNotEmpty()) {
            // The tap opens the profile of the user passed to this card, not a user read from the
            // notification.
            AsyncCoilImage(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(100.dp))
                    .clickable { onProfileClicked(user) },
                contentDescription = "",
                imageLoader = Coil.imageLoader(LocalContext.current),
                contentScale = ContentScale.Crop,
                context = LocalContext.current,
                thisImageUri = notification.pictureUrl
            )
        }
        Column(modifier = Modifier.padding(start = AppDimensions.marginMedium)) {
            Text(text = notification.title, style = MaterialTheme.typography.titleSmall)
            Text(text = notification.body, style = MaterialTheme.typography.bodySmall)
            // Uses medium date style and short time style, formatted for the locale parameter
            // rather than the device default.
            Text(
                text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale)
                    .format(notification.date),
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * Shown instead of the list when there are no notifications. While notifications are off it also
 * asks to turn them on.
 */
@Composable
fun EmptyNotificationsDropDownMenu(
    notificationsEnabled: Boolean,
    role: User.Role?,
    requestPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    onDismiss: () -> Unit,
) {
    Column(modifier = Modifier.padding(AppDimensions.marginLarge)) {
        Text(
            text = stringResource(R.string.homeNoNotificationsLabel),
            style = MaterialTheme.typography.titleMedium
        )
        // When notifications are enabled, only the empty-list label is shown.
        if (!notificationsEnabled) {
            Text(
                text = stringResource(R.string.homeNotificationsDisabledLabel1),
                modifier = Modifier.padding(top = AppDimensions.marginMedium),
                style = MaterialTheme.typography.bodyMedium
            )
            Text(
                text = stringResource(
                    if (role is User.Role.Teacher) R.string.homeEnableNotificationsLabelTeacher
                    else R.string.homeEnableNotificationsLabelStudent
                ),
                style = MaterialTheme.typography.bodyMedium
            )
            // Closes the menu first. On Android 13 and later it then asks for POST_NOTIFICATIONS.
            // On older versions that permission does not exist, so the button only closes the
            // menu.
            SecondaryButton(
                text = stringResource(R.string.enableNotificationAlertsDialogEnableButton),
                onClick = {
                    onDismiss()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // The Boolean result goes to whatever callback the caller registered with
                        // this launcher.
                        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                },
                modifier = Modifier.padding(top = AppDimensions.marginMedium)
            )
        }
    }
}

/**
 * The three class items differ only in the Boolean passed to HomeScreenClassTile. It is false here
 * and true for both request kinds, so the plain request tile and the paid request tile get
 * identical arguments.
 */
@Composable
fun HomeScreenClassItem(user: User, userClass: User.UserClass, onClassClicked: OnUserClassClicked) {
    HomeScreenClassTile(Modifier.padding(start = AppDimensions.marginMedium), user, userClass, false, onClassClicked)
}

@Composable
fun HomeScreenClassRequestItem(user: User, userClass: User.UserClass, onClassClicked: OnUserClassClicked) {
    HomeScreenClassTile(Modifier.padding(start = AppDimensions.marginMedium), user, userClass, true, onClassClicked)
}

@Composable
fun HomeScreenPaidClassRequestItem(user: User, userClass: User.UserClass, onClassClicked: OnUserClassClicked) {
    HomeScreenClassTile(Modifier.padding(start = AppDimensions.marginMedium), user, userClass, true, onClassClicked)
}
