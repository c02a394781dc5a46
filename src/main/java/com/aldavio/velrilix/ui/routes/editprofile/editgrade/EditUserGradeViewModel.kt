/*
 * Drives a grade-change screen that applies a new grade only after the user's phone number passes
 * an OTP check. Init loads the signed-in user. The screen then records the chosen grade, requests
 * a code for the phone number, and submits that code together with the verification id returned by
 * the send step. Every step writes a copied UiState into one MutableStateFlow, and an error stays
 * set until it is dismissed. On leaving, navigateUp tells the previous route whether the grade
 * change finished.
 */
package com.aldavio.velrilix.ui.routes.editprofile.editgrade

import android.app.Activity
import android.util.AndroidRuntimeException
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrilix.android.data.model.Grade
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.AuthRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class EditUserGradeViewModel @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val authUseCase: AuthUseCase,
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * UiState starts with isLoading true, so the screen shows loading until init has resolved the
     * user.
     */
    private val mutableUiStateFlow = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    init {
        viewModelScope.launch(CoroutineName("initEditUserGradeViewModel") + dispatchers.default) {
            val user = authUseCase.getAuthenticatedUser()
            // A null user becomes an UnableToLoadUser error. Both branches clear isLoading, so
            // loading ends whether or not a user was found.
            if (user != null) {
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    authUser = user,
                    isLoading = false
                )
            } else {
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    error = Error.UnableToLoadUser(AndroidRuntimeException("Unable to load user")),
                    isLoading = false
                )
            }
        }
    }

    fun onPhoneNumberAcknowledged(activity: Activity, userPhoneNumber: String) {
        viewModelScope.launch(CoroutineName("onPhoneNumberAcknowledged") + dispatchers.default) {
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoading = true)
            // The code is requested before the flow is collected. The collect keeps this coroutine
            // running while the flow emits, and each emitted state is mapped onto UiState.
            authRepository.sendOtpForPhoneNumber(activity, userPhoneNumber)

            authRepository.phoneNumberVerificationFlow.collect { state ->
                when (state) {
                    AuthRepository.PhoneNumberVerificationState.Idle -> {}
                    // Success stores storedVerificationId and sets onOtpSentToPhoneNumber. That id
                    // has to be passed back into onOtpSubmitted, and Error records a SendOtpError.
                    AuthRepository.PhoneNumberVerificationState.Loading -> {
                        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoading = true)
                    }

                    is AuthRepository.PhoneNumberVerificationState.Success ->
                        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                            storedVerificationId = state.storedVerificationId,
                            isLoading = false,
                            onOtpSentToPhoneNumber = true
                        )

                    is AuthRepository.PhoneNumberVerificationState.Error -> {
                        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                            error = Error.SendOtpError(state.error),
                            isLoading = false
                        )
                    }
                }
            }
        }
    }

    /**
     * storedVerificationId is expected to be the value that onPhoneNumberAcknowledged stored in
     * UiState when its verification flow reported Success.
     */
    fun onOtpSubmitted(otp: String, storedVerificationId: String) {
        viewModelScope.launch(CoroutineName("onOtpEntered") + dispatchers.default) {
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoading = true)
            // A wrong code fails the sign-in without a state on otpVerificationFlow, so its
            // error is taken from the result.
            val signInResult = authRepository.signInWithPhoneAuthCredential(otp, storedVerificationId)
            if (signInResult is LocalResult.Error) {
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    error = Error.OtpAcknowledgeError(signInResult.throwable),
                    isLoading = false
                )
                // Leaving here ends the coroutine, so otpVerificationFlow is never collected after
                // a failed sign-in.
                return@launch
            }

            authRepository.otpVerificationFlow.collect { state ->
                when (state) {
                    // If no grade was selected, Success runs nothing in the also block. The state
                    // is then left as it is, with isLoading still true from the step above.
                    AuthRepository.PhoneNumberVerificationState.Idle -> {}
                    AuthRepository.PhoneNumberVerificationState.Loading -> {
                        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoading = true)
                    }

                    is AuthRepository.PhoneNumberVerificationState.Success -> {
                        // The grade is only changed once the OTP has been verified
                        mutableUiStateFlow.value.onNewGradeSelected?.also { newGrade ->
                            val result = userRepository.changeUserGrade(newGrade)
                            // The result is checked against both Error and Success. If it is
                            // any other LocalResult, the state is left untouched and isLoading
                            // stays true.
                            if (result is LocalResult.Error) {
                                // A failed grade change is reported through the same
                                // OtpAcknowledgeError type that a failed verification uses.
                                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                                    error = Error.OtpAcknowledgeError(result.throwable),
                                    isLoading = false
                                )
                            } else if (result is LocalResult.Success) {
                                // onOtpAcknowledge set here is the flag that navigateUp later
                                // turns into "true" for the previous route.
                                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                                    isLoading = false,
                                    onOtpAcknowledge = true
                                )
                            }
                        }
                    }

                    is AuthRepository.PhoneNumberVerificationState.Error -> {
                        // An error from the verification flow also clears isLoading, so the user
                        // can dismiss it and retry.
                        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                            error = Error.OtpAcknowledgeError(state.error),
                            isLoading = false
                        )
                    }
                }
            }
        }
    }

    /**
     * Only records the choice, and nothing is sent to the repository here. Calling it again before
     * verification succeeds replaces the stored grade.
     */
    fun onNewGradeSelected(grade: Grade) {
        mutableUiStateFlow.value =
            mutableUiStateFlow.value.copy(onNewGradeSelected = grade)
    }


    /**
     * Clears only the error. isLoading and the OTP flags keep their current values.
     */
    fun onErrorDismissed() {
        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
            error = null
        )
    }

    /**
     * The savedStateHandleKeyValue argument is ignored. A fixed key is always sent, so a completed
     * change yields "editUserGradeSuccess" to "true" and any other case yields "false".
     */
    override fun navigateUp(savedStateHandleKeyValue: Pair<String, String>?) {
        routeNavigator.navigateUp(
            "editUserGradeSuccess" to if (uiStateFlow.value.onOtpAcknowledge) "true" else "false"
        )
    }

    /**
     * onOtpSentToPhoneNumber and onOtpAcknowledge mark the two milestones of the flow.
     * storedVerificationId links the send step to the submit step.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val authUser: User? = null,
        val error: Error? = null,
        val onNewGradeSelected: Grade? = null,
        val onOtpSentToPhoneNumber: Boolean = false,
        val onOtpAcknowledge: Boolean = false,
        val storedVerificationId: String? = null
    )

    /**
     * Each subtype carries the throwable that caused it. As data classes, two errors of the same
     * subtype with equal throwables compare equal.
     */
    sealed class Error(open val throwable: Throwable?) {
        data class UnableToLoadUser(override val throwable: Throwable?) : Error(throwable)
        data class SendOtpError(override val throwable: Throwable?) : Error(throwable)
        data class OtpAcknowledgeError(override val throwable: Throwable?) : Error(throwable)
    }

}
