package com.velrilix.android.signin

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.velrilix.android.signin.ui.navigation.SignInNavigationComponent
import com.velrilix.android.signin.ui.theme.AppTheme

/**
 * SignInActivity's content: the sign-in screens on their own navigation host.
 */
@Composable
fun VelrilixSignInApp() {
    AppTheme {
        // The nav controller is remembered, so it survives recomposition but not leaving the
        // composition.
        SignInNavigationComponent(rememberNavController())
    }
}
