package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.runtime.Stable
import com.velrilix.android.data.model.User

/*
 * OnClick callback with no parameters wrapper for the onSchoolClicked lambda. This avoids using
 * lambdas and instead uses a class - allowing us to compare identities and avoid unnecessary
 * recomposition
 */
@Stable
class SchoolClick(
    private val onSchoolClicked: (appUser: User) -> Unit,
    private val user: User
) : () -> Unit {
    /**
     * The user is fixed at construction, so a changed user needs a new instance rather than
     * relying on this one.
     */
    override fun invoke() = onSchoolClicked.invoke(user)
}
