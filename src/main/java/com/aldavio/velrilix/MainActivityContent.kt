/*
 * Builds the one-activity UI as a Scaffold. The body stacks the navigation host and the payment
 * UI, and the bottom bar appears only while the current destination is one of the BottomNavTabs
 * routes. A tab click runs in a coroutine: it looks up the signed-in user, builds that tab's route
 * from the user, and then navigates on the main thread. The payment state is collected from the
 * activity's repository here and handed to PaymentProcessing as a State object. The checkout
 * success handler passes the payment result on to verifyPayment.
 */
package com.aldavio.velrilix

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.aldavio.velrilix.navigation.NavigationComponent
import com.aldavio.velrilix.ui.routes.bottomnav.BottomNavTabs
import com.aldavio.velrilix.ui.routes.bottomnav.discover.DiscoverStudentsRoute
import com.aldavio.velrilix.ui.routes.bottomnav.home.HomeRoute
import com.aldavio.velrilix.ui.routes.profile.ProfileRoute
import com.aldavio.velrilix.ui.routes.profile.ProfileViewModel
import com.razorpay.Checkout
import com.razorpay.PaymentData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * MainActivity's content: the app's navigation host, the bottom tabs on the tab screens, and the
 * payment overlay that follows PaymentRepository's state.
 */
@Composable
fun MainActivityContent(activity: MainActivity, checkout: Checkout) {
    val navController = rememberNavController()
    val tabs = BottomNavTabs.entries.toTypedArray()
    // This is null until the first destination is set. While it is null no tab matches, so the
    // bottom bar stays hidden.
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
    // The State object itself is passed on below, not its value, so PaymentProcessing reads each
    // new state when it recomposes.
    val paymentState = activity.paymentRepository.paymentState.collectAsState()
    val scope = rememberCoroutineScope()
    Scaffold(
        bottomBar = {
            if (tabs.any { it.route == currentRoute }) {
                NavigationBar {
                    tabs.forEach { tab ->
                        NavigationBarItem(
                            selected = tab.route == currentRoute,
                            onClick = {
                                scope.launch {
                                    // Each tab's route carries the signed-in user.
                                    val user = activity.authUseCase.getAuthenticatedUser() ?: return@launch
                                    // DISCOVER yields null when the user has no grade, and that
                                    // tab click then does nothing. HOME and PROFILE always yield a
                                    // route.
                                    val route = when (tab) {
                                        BottomNavTabs.DISCOVER -> user.grade?.let { DiscoverStudentsRoute.route(user.uid, it) }
                                        BottomNavTabs.HOME -> HomeRoute.route(user.uid)
                                        BottomNavTabs.PROFILE -> ProfileRoute.route(
                                            activity.gson,
                                            user,
                                            ProfileViewModel.ProfileType.AuthenticatedUser
                                        )
                                    }
                                    // The navigation controller is used on the main thread only.
                                    route?.let { withContext(Dispatchers.Main) { navController.navigate(it.name) { launchSingleTop = true } } }
                                }
                            },
                            icon = { Icon(painterResource(tab.icon), contentDescription = null) },
                            label = { Text(stringResource(tab.title)) },
                        )
                    }
                }
            }
        },
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            // Box draws later children on top, so the payment UI composed after the navigation
            // host sits over every screen.
            NavigationComponent(navController, tabs)
            activity.PaymentProcessing(activity, paymentState, checkout)
        }
    }
}

/**
 * The checkout's success result: the payment is verified on the server (an order when the result
 * names one, else a subscription).
 */
suspend fun onPaymentSuccessCoroutine(paymentId: String?, paymentData: PaymentData?, activity: MainActivity) {
    // A null paymentId or signature becomes an empty string. A null orderId is passed through as
    // null.
    activity.paymentRepository.verifyPayment(
        paymentId = paymentId.orEmpty(),
        signature = paymentData?.signature.orEmpty(),
        orderId = paymentData?.orderId,
    )
}
