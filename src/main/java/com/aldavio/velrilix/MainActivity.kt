/*
 * Hosts the app's single Compose screen and the payment checkout callbacks. onCreate sets up the
 * window, video cache and Checkout, then hands the activity and its Checkout instance to the
 * Compose content. PaymentProcessing turns each PaymentRepository.PaymentState into a toast, a
 * loading overlay, or the opening of the checkout sheet. Results from the checkout come back
 * through the PaymentResultWithDataListener callbacks, which forward them to coroutines or to
 * paymentRepository. The nested MainViewModel fetches the server config once when it is created
 * and exposes it as a StateFlow that stays null until a successful response arrives.
 */
package com.aldavio.velrilix

import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.velrilix.android.data.cloud.response.ServerConfigResponse
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.navigation.NavigationState
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.PaymentRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.google.gson.Gson
import com.velrilix.android.data.repository.UnauthenticatedRepository
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.velrilix.android.signin.ui.theme.AppTheme
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.HiltViewModel
import io.sanghun.compose.video.cache.VideoPlayerCacheManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity(), PaymentResultWithDataListener {

    @Inject
    lateinit var paymentRepository: PaymentRepository

    @Inject
    lateinit var authUseCase: AuthUseCase

    @Inject
    lateinit var gson: Gson
    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // The cache size passed here is 1024 * 1024 * 1024 = 1,073,741,824.
        VideoPlayerCacheManager.initialize(context = this, 1024L * 1024 * 1024)
        enableEdgeToEdge()
        Checkout.preload(applicationContext)
        // This one Checkout instance is configured here and then passed into the content, so
        // PaymentProcessing opens payments with this key setting.
        val checkout = Checkout()
        checkout.setKeyID("YOUR_RAZORPAY_KEY_ID")
        Checkout.sdkCheckIntegration(this)
        // Creating the view model fetches the server config once.
        viewModel.serverConfigFlow
        setContent {
            AppTheme {
                // Passes this activity so composables can show toasts, draw PaymentLoadingBox and
                // open Checkout against it.
                MainActivityContent(this, checkout)
            }
        }
    }

    @Composable
    fun PaymentProcessing(
        activity: MainActivity,
        state: State<PaymentRepository.PaymentState?>,
        checkout: Checkout
    ) {
        // Each recomposition re-reads the current state, so the branch shown always follows the
        // latest payment state.
        when (val paymentState = state.value) {
            is PaymentRepository.PaymentState.OrderCreationFailed -> {
                Toast.makeText(
                    activity,
                    stringResource(R.string.paymentFailedToastMessage),
                    Toast.LENGTH_SHORT
                ).show()
            }

            is PaymentRepository.PaymentState.OrderCreationCompleted,
            is PaymentRepository.PaymentState.OrderCreationStarted,
            is PaymentRepository.PaymentState.PaymentVerificationStarted,
                -> {
                // Order creation and payment verification have nothing for the user to act on, so
                // these states only show the spinner overlay.
                activity.PaymentLoadingBox()
            }

            is PaymentRepository.PaymentState.PaymentVerificationCompleted -> {
                // The server-supplied message is inserted into the formatted completion string
                // resource.
                val message = paymentState.message
                Toast.makeText(
                    activity,
                    stringResource(R.string.paymentCompletedToastMessage, message),
                    Toast.LENGTH_SHORT
                ).show()
            }

            is PaymentRepository.PaymentState.PaymentStarted -> {
                // Opens the checkout UI with the options carried by the state. The outcome comes
                // back later through onPaymentSuccess or onPaymentError on this activity.
                checkout.open(activity, paymentState.options)
                activity.PaymentLoadingBox()
            }

            // No payment in progress, so nothing is drawn. Any other state type is likewise
            // ignored by the else branch.
            null -> {}

            else -> {}
        }
    }

    @Composable
    private fun PaymentLoadingBox() {
        // Full-size padded overlay with a 10%-alpha surfaceContainer tint, so the screen
        // underneath stays visible.
        Box(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxSize()
                .blur(16.dp)
                .background(
                    color = MaterialTheme.colorScheme.surfaceContainer
                        .copy(alpha = 0.1f)
                ),
            contentAlignment = Alignment.Center
        ) {

            // A 48dp column pinned to the top centre holds the 48dp spinner.
            Column(
                modifier = Modifier
                    .size(48.dp)
                    .align(Alignment.TopCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CircularProgressIndicator(Modifier.size(48.dp))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks the app as foregrounded only while this activity is resumed. onPause clears the
        // flag again.
        MainApplication.setForegrounded(true)
    }

    override fun onPause() {
        super.onPause()
        MainApplication.setForegrounded(false)
    }

    override fun onPaymentSuccess(paymentId: String?, paymentData: PaymentData?) {
        // The listener callback is not a suspend function, so the work runs in lifecycleScope.
        // That scope is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            onPaymentSuccessCoroutine(paymentId, paymentData, activity = this@MainActivity)
        }
    }

    override fun onPaymentError(
        code: Int,
        description: String?,
        paymentData: PaymentData?
    ) {
        // A null description is shown as the text "null" by the string template.
        Toast.makeText(this, "Payment Error: $description", Toast.LENGTH_SHORT).show()
        lifecycleScope.launch {
            // Tells the repository the payment failed, so its payment state can move on from the
            // in-progress states.
            paymentRepository.paymentFailed()
        }
    }

    @HiltViewModel
    class MainViewModel @Inject constructor(
        dispatchers: LocalDispatchers,
        private val routeNavigator: RouteNavigator,
        private val unauthenticatedRepository: UnauthenticatedRepository
    ) : ViewModel(), RouteNavigator by routeNavigator {

        /**
         * Starts as null and is written once, only when getServerConfig returns a Success. After
         * an error it stays null.
         */
        private val _serverConfigFlow = MutableStateFlow<ServerConfigResponse?>(null)
        val serverConfigFlow: StateFlow<ServerConfigResponse?> = _serverConfigFlow

        init {
            // Runs on the default dispatcher under a named coroutine. Because it uses
            // viewModelScope, the request is cancelled if the view model is cleared.
            viewModelScope.launch(
                CoroutineName("initMainViewModel") + dispatchers.default,
            ) {
                val response = unauthenticatedRepository.getServerConfig()
                if (response !is LocalResult.Error && response is LocalResult.Success) {
                    _serverConfigFlow.value = response.data
                }
            }
        }
    }
}
