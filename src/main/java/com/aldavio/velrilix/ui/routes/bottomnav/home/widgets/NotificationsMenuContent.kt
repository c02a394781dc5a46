/*
 * Builds the body of the notifications dropdown as a composable that takes a ColumnScope, which it
 * never uses. An empty list shows a placeholder menu driven by the notification-permission flag,
 * the user's role and the permission launcher. Otherwise each notification becomes a full-width,
 * rounded dropdown item. The item's text is a swipe-to-delete row, and its click reports that
 * notification. The expanded-state flag is used only by the placeholder, wrapped in
 * DismissMenuAction.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.velrilix.android.data.model.Notification
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.tertiaryFixedBasedOnTheme

import java.util.Locale

class NotificationsMenuContent(
    private val notifications: List<Notification>,
    private val user: User,
    private val requestPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val notificationsEnabled: MutableState<Boolean>,
    private val isMenuExpanded: MutableState<Boolean>,
    private val onNotificationDismissed: (Notification) -> Unit,
    private val onProfileClicked: (User) -> Unit,
    private val locale: Locale,
    private val onNotificationClicked: (Notification) -> Unit
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // There is no else branch, but the forEach below draws nothing for an empty list, so only
        // the placeholder appears.
        if (notifications.isEmpty()) {
            EmptyNotificationsDropDownMenu(
                notificationsEnabled = notificationsEnabled.value,
                role = user.role,
                requestPermissionLauncher = requestPermissionLauncher,
                onDismiss = DismissMenuAction(isMenuExpanded)
            )
        }
        // The background marks read state: seen notifications use the surface container colour and
        // unseen ones use the tertiary fixed colour. Each item builds its own click action, so a
        // tap reports that row's notification.
        notifications.forEach { notification ->
            DropdownMenuItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(AppDimensions.marginSmall)
                    .clip(RoundedCornerShape(AppDimensions.roundRectangleMediumRadius))
                    .background(if (notification.seen) MaterialTheme.colorScheme.surfaceContainer else tertiaryFixedBasedOnTheme()),
                text = NotificationMenuItem(
                    notification = notification,
                    onNotificationDismissed = onNotificationDismissed,
                    onProfileClicked = onProfileClicked,
                    user = user,
                    locale = locale
                ),
                onClick = NotificationClickAction(onNotificationClicked, notification)
            )
        }
    }
}
