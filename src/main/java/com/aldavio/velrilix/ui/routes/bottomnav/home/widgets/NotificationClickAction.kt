/*
 * Bundles a click callback with one notification into a no-argument action that passes that
 * notification along when invoked.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import com.velrilix.android.data.model.Notification

class NotificationClickAction(
    private val onNotificationClicked: (Notification) -> Unit,
    private val notification: Notification
) : () -> Unit {
    override fun invoke() {
        onNotificationClicked(notification)
    }
}
