/*
 * Presents the phone-number sign-in step as a navigation route with a Hilt-provided view model.
 * Content collects the view model's send, verify, UI and community flows. It turns their states
 * into view-model events: errors are logged and reported back, and successes become OTP-sent or
 * verification-success calls. It shows a toast for each raised error flag and acknowledges it. It
 * then renders EnterPhoneNumberScreen from the UI state and view-model callbacks.
 */
package com.velrilix.android.signin.ui.routes.signin

import android.app.Activity
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.repository.AuthRepository
import com.velrilix.android.signin.R
import com.velrilix.android.signin.ui.routes.signin.widgets.EnterPhoneNumberScreen

object EnterPhoneNumberRoute : NavRoute<EnterPhoneNumberViewModel> {

    override val route = NavigationRoute(
        name = "enterPhoneNumber/",
    )

    @Composable
    override fun viewModel(): EnterPhoneNumberViewModel {
        // hiltViewModel scopes the instance to the current back-stack entry, so the same view
        // model survives recomposition while this destination stays on the stack.
        return hiltViewModel()
    }

    @Composable
    override fun Content(viewModel: EnterPhoneNumberViewModel) {
        val context = LocalContext.current
        // collectAsState turns each flow into Compose state, so every emission recomposes Content
        // and re-runs the state handling below.
        val phoneNumberVerificationState = viewModel.phoneNumberVerificationFlow.collectAsState()
        val uiState = viewModel.uiStateFLow.collectAsState()
        val communityState = viewModel.communityFeed.collectAsState()

        val countryCode = uiState.value.countryCode
        val phoneNumber = uiState.value.phoneNumber
        val sendingOtp = uiState.value.sendingOtp
        val verifyingOtp = uiState.value.verifyingOtp
        val waitingOnOtp = uiState.value.waitingOnOtp

        // An Error is logged and passed to the view model; a Success hands its
        // storedVerificationId to onOtpSent so the later OTP check can refer to it.
        when (val phoneNumberState = phoneNumberVerificationState.value) {
            is AuthRepository.PhoneNumberVerificationState.Error -> {
                println("Error with phone number sending. Error: ${phoneNumberState.error}")
                Firebase.crashlytics.log(
                    "Error with phone number sending. Error: ${phoneNumberState.error}"
                )
                viewModel.onPhoneNumberSubmittingFailed(phoneNumberState.error)
            }

            AuthRepository.PhoneNumberVerificationState.Idle,
            AuthRepository.PhoneNumberVerificationState.Loading,
            is AuthRepository.PhoneNumberVerificationState.Success -> {
                when (phoneNumberState) {
                    is AuthRepository.PhoneNumberVerificationState.Success -> {
                        viewModel.onOtpSent(
                            storedVerificationId = phoneNumberState.storedVerificationId
                        )
                    }

                    else -> Unit // Do nothing in case of idle and loading.
                }
            }
        }

        val otpVerificationState = viewModel.otpVerificationFlow.collectAsState()

        // This val shadows the State holder of the same name, so inside the when it is the current
        // emitted value.
        when (val otpVerificationState = otpVerificationState.value) {
            is AuthRepository.PhoneNumberVerificationState.Error -> {
                Firebase.crashlytics.log(
                    "Error with otp verification. Error: ${otpVerificationState.error}"
                )
                println("Error verifying otp. Error: ${otpVerificationState.error}")
                viewModel.onPhoneNumberVerificationFailed(otpVerificationState.error)
            }

            AuthRepository.PhoneNumberVerificationState.Idle,
            AuthRepository.PhoneNumberVerificationState.Loading,
            is AuthRepository.PhoneNumberVerificationState.Success -> {
                when (otpVerificationState) {
                    is AuthRepository.PhoneNumberVerificationState.Success -> {
                        viewModel.onPhoneNumberVerificationSuccess()
                    }

                    else -> Unit // Do nothing in case of idle and loading.
                }
            }
        }

        // Each toast is followed at once by an acknowledgement to the view model, so a raised flag
        // leads to one toast instead of repeating on later recompositions.
        if (uiState.value.showPhoneNumberOtpSendingError) {
            Toast.makeText(context, stringResource(R.string.errorSendingOtp), Toast.LENGTH_LONG)
                .show()
            viewModel.onPhoneNumberSubmittingFailedErrorShown()
        }

        if (uiState.value.showPhoneNumberOtpVerifyingError) {
            Toast.makeText(context, stringResource(R.string.errorVerifyingOtp), Toast.LENGTH_LONG)
                .show()
            viewModel.onPhoneNumberVerificationFailedErrorShown()
        }

        val communities = communityState.value
        // loadingOtpVerification needs both flags, e.g. waitingOnOtp true with verifyingOtp false
        // gives false. The device-fetch callback casts the context to Activity, so this screen
        // must be hosted in an Activity context or the cast throws.
        EnterPhoneNumberScreen(
            data = communities,
            enteredPhoneNumber = phoneNumber,
            enteredCountryCode = countryCode,
            waitingForOtpVerification = waitingOnOtp,
            loadingPhoneNumberSending = sendingOtp,
            loadingOtpVerification = waitingOnOtp && verifyingOtp,
            onAdminClicked = viewModel::onAdminClicked,
            onOtpSubmitted = viewModel::onOtpSubmitted,
            onBackPressedFromOtpVerification = viewModel::onBackPressedFromOtp,
            onPhoneNumberFetchedFromDevice = { countryCodeFromFetch, phoneNumberFromFetch ->
                viewModel.onPhoneNumberSubmitted(
                    context as Activity,
                    countryCodeFromFetch,
                    phoneNumberFromFetch
                )
            }
        )
    }
}
