/*
 * Declares the debug navigation destination, which gets a Hilt-built DebugViewModel and shows
 * DebugScreen.
 */
package com.aldavio.velrilix.ui.routes.debug

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute

/**
 * Debug nav root
 */
object DebugRoute : NavRoute<DebugViewModel> {
    override val route: NavigationRoute = NavigationRoute("debug/")

    @Composable
    override fun viewModel(): DebugViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: DebugViewModel) {
        // This is a bound reference, so taps on the screen call sign-out on this same view model
        // instance.
        DebugScreen(viewModel::onSignOutClicked)
    }
}
