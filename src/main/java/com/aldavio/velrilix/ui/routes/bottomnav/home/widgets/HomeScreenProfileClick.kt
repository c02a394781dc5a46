/*
 * A callback taking a User; its invoke ignores the argument and does nothing.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import com.velrilix.android.data.model.User

private object HomeScreenProfileClick : (User) -> Unit {
    override fun invoke(p1: User) {}
}
