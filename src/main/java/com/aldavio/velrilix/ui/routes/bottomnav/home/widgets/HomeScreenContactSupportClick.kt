/*
 * A no-argument callback object whose invoke does nothing when called.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

private object HomeScreenContactSupportClick : () -> Unit {
    override fun invoke() {}
}
