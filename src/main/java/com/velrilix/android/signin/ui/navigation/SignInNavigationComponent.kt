/*
 * Builds the sign-in navigation graph: the host opens on the phone-number route's name, and
 * addSignInRoutes lets each listed route add its own destination to the graph builder.
 */
package com.velrilix.android.signin.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.velrilix.android.signin.ui.admin.AdminRoute
import com.velrilix.android.signin.ui.routes.signin.EnterPhoneNumberRoute

@Composable
fun SignInNavigationComponent(navHostController: NavHostController) {
    NavHost(
        navController = navHostController,
        startDestination = EnterPhoneNumberRoute.route.name,
        builder = { addSignInRoutes(navHostController) }
    )
}

/**
 * The start destination name must belong to one of these routes for the host to find a destination
 * to open.
 */
fun NavGraphBuilder.addSignInRoutes(navHostController: NavHostController) {
    val routes = listOf(
        EnterPhoneNumberRoute,
        AdminRoute,
    )

    routes.forEach { route ->
        route.composable(this, navHostController)
    }
}
