/*
 * Wraps a plain callback in a function object; each invoke calls the wrapped callback once.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

class HomeScreenUpcomingSessionsAction(
    private val onUpcomingSessionsClicked: () -> Unit
) : () -> Unit {
    override fun invoke() { onUpcomingSessionsClicked() }
}
