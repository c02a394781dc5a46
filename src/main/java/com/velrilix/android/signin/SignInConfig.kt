/*
 * Groups the three mutable sign-in callbacks: success with a User, admin click, and quit.
 */
package com.velrilix.android.signin

import com.velrilix.android.data.model.User
import java.io.Serializable

data class SignInConfig(
    var onSuccess: (
        User
    ) -> Unit,
    var onAdminClicked: () -> Unit,
    var onQuit: () -> Unit
) : Serializable
