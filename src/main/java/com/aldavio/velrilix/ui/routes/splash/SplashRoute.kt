/*
 * Registers the splash screen as the navigation destination "splash/", gets its SplashViewModel
 * through Hilt, and renders the Splash composable as its content.
 */
package com.aldavio.velrilix.ui.routes.splash

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute

object SplashRoute : NavRoute<SplashViewModel> {
    override val route = NavigationRoute("splash/")

    @Composable
    override fun viewModel(): SplashViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: SplashViewModel) {
        // Runs on every composition of Content, tinting the system bars to the theme's background
        // colour before the empty Splash surface is drawn.
        rememberSystemUiController().setSystemBarsColor(MaterialTheme.colorScheme.background)
        Splash()
    }
}
