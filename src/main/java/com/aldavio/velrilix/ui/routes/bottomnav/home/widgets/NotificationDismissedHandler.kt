/*
 * Turns a notification callback into a function object that hands each dismissed notification
 * straight to that callback.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import com.velrilix.android.data.model.Notification

class NotificationDismissedHandler(
    private val onNotificationDismissed: (Notification) -> Unit
) : (Notification) -> Unit {
    override fun invoke(it: Notification) {
        onNotificationDismissed(it)
    }
}
