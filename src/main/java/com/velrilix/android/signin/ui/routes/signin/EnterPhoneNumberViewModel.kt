/*
 * Drives a phone-number sign-in screen by keeping a UiState in a MutableStateFlow that callers
 * read through uiStateFLow. The screen submits a number, the class asks AuthRepository to send an
 * OTP, and it later signs in with the entered OTP plus the stored verification id. On creation it
 * starts two coroutines: one hands each non-null auth user to signInConfig.onSuccess, and one
 * loads a public community into communityFeed. The send and verify outcomes come back through
 * onOtpSent and the failure and success callbacks, and these clear the busy flags. Error flags
 * stay set until the matching ...ErrorShown method clears them.
 */
package com.velrilix.android.signin.ui.routes.signin

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrilix.android.data.model.CommunityData
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.AuthRepository
import com.velrilix.android.data.repository.UnauthenticatedRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.AnalyticsUtils
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.velrilix.android.signin.SignInConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The view model for the Enter Phone Number.
 */
@HiltViewModel
class EnterPhoneNumberViewModel @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val authUseCase: AuthUseCase,
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val unauthenticatedRepository: UnauthenticatedRepository,
    internal val signInConfig: SignInConfig,
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * sendingOtp is true from onPhoneNumberSubmitted until onOtpSent or
     * onPhoneNumberSubmittingFailed. verifyingOtp is true while a sign-in call is running.
     * storedVerificationId stays null until onOtpSent.
     */
    data class UiState(
        val countryCode: String,
        val phoneNumber: String,
        val storedVerificationId: String? = null,
        val showPhoneNumberOtpSendingError: Boolean = false,
        val showPhoneNumberOtpVerifyingError: Boolean = false,
        val waitingOnOtp: Boolean = false,
        val sendingOtp: Boolean = false,
        val verifyingOtp: Boolean = false,
    )

    /**
     * Exposed unchanged from authRepository, together with the next flow; this class never
     * collects either of them itself.
     */
    val phoneNumberVerificationFlow =
        authRepository.phoneNumberVerificationFlow
    val otpVerificationFlow =
        authRepository.otpVerificationFlow

    /**
     * Starts with country code "91" and an empty number. Every update below copies the current
     * value, so fields that an update does not name keep their values.
     */
    internal val mutableUiStateFLow = MutableStateFlow(UiState("91", ""))
    val uiStateFLow: StateFlow<UiState> = mutableUiStateFLow

    /**
     * Stays null until getPublicCommunity succeeds with non-null data.
     */
    private val _communityFeed = MutableStateFlow<CommunityData?>(null)
    val communityFeed: StateFlow<CommunityData?> = _communityFeed


    init {
        viewModelScope.launch(
            CoroutineName("initEnterPhoneNumberViewModel") +
                    dispatchers.default,
        ) {
            // filterNotNull drops signed-out emissions, so only a real user reaches onSuccess.
            // Each non-null emission logs an event and calls onSuccess, and collectLatest cancels
            // an earlier handler that is still running.
            authUseCase
                .getAuthUserFlow()
                .filterNotNull()
                .collectLatest {
                    AnalyticsUtils.logEvent(
                        "user_logged_in", mapOf(
                            "user_id" to it.uid,
                        )
                    )
                    signInConfig.onSuccess(it)
                }
        }

        viewModelScope.launch(
            CoroutineName("initEnterPhoneNumberViewModel-GetCommunity") +
                    dispatchers.default,
        ) {
            // An error result or null data leaves the feed null, and no retry is made.
            val result = unauthenticatedRepository.getPublicCommunity()
            if (result is LocalResult.Success) {
                result.data?.let { community ->
                    _communityFeed.value = community
                }
            }
        }
    }

    /**
     * The state is set before the launch so the progress flag is visible at once. The outcome is
     * not returned here; it arrives through onOtpSent or onPhoneNumberSubmittingFailed.
     */
    fun onPhoneNumberSubmitted(activity: Activity, countryCode: String, phoneNumber: String) {
        mutableUiStateFLow.value = mutableUiStateFLow.value.copy(
            countryCode = countryCode,
            phoneNumber = phoneNumber,
            sendingOtp = true,
        )
        viewModelScope.launch(
            CoroutineName("onPhoneNumberSubmitted") +
                    dispatchers.default,
        ) {
            authRepository.sendOtpForPhoneNumber(activity, countryCode, phoneNumber)
        }
    }

    /**
     * Keeps the verification id for onOtpSubmitted and switches the screen from sending to waiting
     * for the code.
     */
    fun onOtpSent(storedVerificationId: String) {
        AnalyticsUtils.logEvent(
            "otp_sent",
        )
        mutableUiStateFLow.value = mutableUiStateFLow.value.copy(
            storedVerificationId = storedVerificationId,
            waitingOnOtp = true,
            sendingOtp = false,
        )
    }

    fun onAdminClicked() {
        AnalyticsUtils.logEvent("admin_clicked")
        signInConfig.onAdminClicked()
    }

    /**
     * Leaves storedVerificationId in place and only clears the waiting and verifying flags before
     * resetting the repository's in-progress state.
     */
    fun onBackPressedFromOtp() {
        AnalyticsUtils.logEvent(
            "back_pressed_from_otp",
        )
        viewModelScope.launch(
            CoroutineName("onBackPressedFromOtp") +
                    dispatchers.default,
        ) {
            mutableUiStateFLow.value = mutableUiStateFLow.value.copy(
                waitingOnOtp = false,
                verifyingOtp = false,
            )
            authRepository.resetAuthInProgress()
        }
    }

    fun onOtpSubmitted(otp: String) {
        AnalyticsUtils.logEvent(
            "otp_submitted",
        )
        // If the id is null or "", for example when onOtpSent was never called, the method shows
        // the verifying error and returns without calling the repository.
        val savedVerificationId = mutableUiStateFLow.value.storedVerificationId
        if (savedVerificationId.isNullOrEmpty()) {
            mutableUiStateFLow.value = mutableUiStateFLow.value.copy(
                showPhoneNumberOtpVerifyingError = true,
                verifyingOtp = false,
            )
            return
        }

        viewModelScope.launch(
            CoroutineName("initUser") + dispatchers.default,
        ) {
            mutableUiStateFLow.value = mutableUiStateFLow.value.copy(
                verifyingOtp = true,

                )
            // On Error it only raises the error flag and does not reset auth progress. On Success
            // it saves the profile locally and resets progress, but it does not call
            // signInConfig.onSuccess; only the collector in init does that.
            when (
                val result =
                    authRepository.signInWithPhoneAuthCredential(
                        otp,
                        savedVerificationId,
                    )
            ) {
                is LocalResult.Error -> {
                    mutableUiStateFLow.value = mutableUiStateFLow.value.copy(
                        showPhoneNumberOtpVerifyingError = true,
                        verifyingOtp = false,
                    )
                    return@launch
                }

                is LocalResult.Success -> {
                    userRepository.saveUserProfileLocal(result.data)
                    authRepository.resetAuthInProgress()
                    mutableUiStateFLow.value = mutableUiStateFLow.value.copy(
                        showPhoneNumberOtpVerifyingError = false,
                        verifyingOtp = false,
                    )
                }
            }
        }
    }

    /**
     * error?.message.toString() turns a null error or a null message into the string "null". The
     * progress reset runs before the state update inside the same coroutine.
     */
    fun onPhoneNumberSubmittingFailed(error: Throwable?) {
        viewModelScope.launch(
            CoroutineName("onPhoneNumberSubmittingFailed") +
                    dispatchers.default,
        ) {
            AnalyticsUtils.logEvent(
                "error_sending_otp",
                mapOf(
                    "error" to error?.message.toString(),
                ),
            )
            authRepository.resetAuthInProgress()
            mutableUiStateFLow.value = mutableUiStateFLow.value.copy(
                showPhoneNumberOtpSendingError = true,
                sendingOtp = false,
            )
        }
    }

    /**
     * Clears only the sending-error flag so the error is shown once; sendingOtp was already
     * cleared by the failure callback.
     */
    fun onPhoneNumberSubmittingFailedErrorShown() {
        AnalyticsUtils.logEvent(
            "error_sending_otp_shown",
        )
        mutableUiStateFLow.value = mutableUiStateFLow.value.copy(
            showPhoneNumberOtpSendingError = false,
        )
    }

    /**
     * Same pattern as the sending failure, but it sets the verifying-error flag and clears
     * verifyingOtp.
     */
    fun onPhoneNumberVerificationFailed(error: Throwable?) {
        viewModelScope.launch(
            CoroutineName("onPhoneNumberVerificationFailed") +
                    dispatchers.default,
        ) {
            AnalyticsUtils.logEvent(
                "error_verifying_otp",
                mapOf(
                    "error" to error?.message.toString(),
                ),
            )
            authRepository.resetAuthInProgress()
            mutableUiStateFLow.value = mutableUiStateFLow.value.copy(
                showPhoneNumberOtpVerifyingError = true,
                verifyingOtp = false,
            )
        }
    }

    /**
     * Clears only the verifying-error flag; waitingOnOtp and storedVerificationId remain, so
     * another OTP can be submitted.
     */
    fun onPhoneNumberVerificationFailedErrorShown() {
        AnalyticsUtils.logEvent(
            "error_verifying_otp_shown",
        )
        mutableUiStateFLow.value = mutableUiStateFLow.value.copy(
            showPhoneNumberOtpVerifyingError = false,
        )
    }

    /**
     * Clears the verifying flags and resets progress but leaves waitingOnOtp unchanged.
     */
    fun onPhoneNumberVerificationSuccess() {
        AnalyticsUtils.logEvent(
            "otp_verified",
        )
        viewModelScope.launch(
            CoroutineName("onPhoneNumberVerificationSuccess") +
                    dispatchers.default,
        ) {
            authRepository.resetAuthInProgress()
            mutableUiStateFLow.value = mutableUiStateFLow.value.copy(
                showPhoneNumberOtpVerifyingError = false,
                verifyingOtp = false,
            )
        }
    }
}
