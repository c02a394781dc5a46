/*
 * Holds the data and callbacks for the home screen's top row cell in a lazy staggered grid and
 * draws them through HomeTopRow. The user and the notification list are fixed when the object is
 * built. Item is called within a grid item scope and hands them, along with the six callbacks, to
 * HomeTopRow unchanged.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velrilix.android.data.model.Notification
import com.velrilix.android.data.model.User

class HomeScreenTopRowItem(
    private val user: User,
    private val notifications: List<Notification>,
    private val onProfileClicked: (User) -> Unit,
    private val onUserMessagesClicked: () -> Unit,
    private val onContactSupportClicked: () -> Unit,
    private val onNotificationsSeen: (List<Notification>) -> Unit,
    private val onNotificationClicked: (Notification) -> Unit,
    private val onNotificationDismissed: (Notification) -> Unit,
) {
    /**
     * Unlike the dashboard item, this one passes fillMaxWidth, so the top row spans the full width
     * of its cell.
     */
    @Composable
    fun Item(scope: LazyStaggeredGridItemScope) {
        with(scope) {
            HomeTopRow(
                Modifier.fillMaxWidth(),
                user = user,
                notifications = notifications,
                onProfileClicked = onProfileClicked,
                onUserMessagesClicked = onUserMessagesClicked,
                onContactSupportClicked = onContactSupportClicked,
                onNotificationsSeen = onNotificationsSeen,
                onNotificationClicked = onNotificationClicked,
                onNotificationDismissed = onNotificationDismissed,
            )
        }
    }
}
