/*
 * Renders one notification row as a composable function object by handing everything to
 * SwipeToDeleteContainer. That container receives the notification, the viewing user, the locale,
 * a profile-click callback, and a handler that forwards the removed notification to the caller.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.velrilix.android.data.model.Notification
import com.velrilix.android.data.model.User

import java.util.Locale

class NotificationMenuItem(
    private val notification: Notification,
    private val onNotificationDismissed: (Notification) -> Unit,
    private val onProfileClicked: (User) -> Unit,
    private val user: User,
    private val locale: Locale
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The 100 ms tween keeps the row's size change short when its content grows or shrinks,
        // for example while it is being swiped away.
        SwipeToDeleteContainer(
            item = notification,
            onDelete = NotificationDismissedHandler(onNotificationDismissed),
            modifier = Modifier.animateContentSize(
                animationSpec = tween(durationMillis = 100)
            ),
            onProfileClicked = onProfileClicked,
            user = user,
            locale = locale
        )
    }
}
