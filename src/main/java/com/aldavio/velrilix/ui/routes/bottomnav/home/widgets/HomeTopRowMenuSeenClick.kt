/*
 * Handles a notification menu click: it closes the menu through shared mutable state, then reports
 * the captured notifications as seen.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.runtime.MutableState
import com.velrilix.android.data.model.Notification

internal class HomeTopRowMenuSeenClick(
    private val onNotificationsSeen: (List<Notification>) -> Unit,
    private val notifications: List<Notification>,
    private val isMenuExpanded: MutableState<Boolean>
) : () -> Unit {
    /**
     * The menu is collapsed before the callback runs, so it closes even if the callback throws.
     */
    override fun invoke() {
        isMenuExpanded.value = false
        onNotificationsSeen(notifications)
    }

}
