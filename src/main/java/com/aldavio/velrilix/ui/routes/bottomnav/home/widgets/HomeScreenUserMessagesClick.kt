/*
 * A no-argument callback whose invoke body is empty, so calling it has no effect.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

private object HomeScreenUserMessagesClick : () -> Unit {
    override fun invoke() {}
}
