/*
 * Backs the bank details screen. On creation it loads the signed-in user and their stored bank
 * details, and onVerifyClicked submits the entered details to create a linked account and then
 * reloads the stored details. Every update replaces the value of one MutableStateFlow with a copy,
 * so each step changes only its own fields. Navigation calls are delegated to the injected
 * RouteNavigator.
 */
package com.aldavio.velrilix.ui.routes.dashboard.bankdetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrilix.android.data.cloud.response.BankDetailsResponse
import com.velrilix.android.data.cloud.response.CreateLinkedAccountResponse
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.PaymentRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.AnalyticsUtils
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BankDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val authUseCase: AuthUseCase,
    private val userRepository: UserRepository,
    private val paymentRepository: PaymentRepository,
) : ViewModel(), RouteNavigator by routeNavigator {
    /**
     * isLoading starts true and only becomes false once refreshBankDetails gets any result for a
     * signed-in user.
     */
    private val mutableUiStateFlow = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    /**
     * When getAuthenticatedUser returns null nothing is written, so the screen keeps its loading
     * state.
     */
    private fun refreshBankDetails() {
        viewModelScope.launch(CoroutineName("Getting Bank Details") + dispatchers.default) {
            val user = authUseCase.getAuthenticatedUser()
            if (user != null) {
                when (val result = userRepository.getBankDetails()) {
                    is LocalResult.Error -> {
                        println("Error getting session")
                        // On failure bankDetails keeps its previous value, so a failed reload
                        // after verification still shows the earlier details.
                        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                            isLoading = false, authUser = user
                        )
                    }

                    is LocalResult.Success -> {
                        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                            isLoading = false, authUser = user, bankDetails = result.data
                        )
                    }
                }
            }
        }
    }

    /**
     * The fields are forwarded unchanged, with street2 fixed to an empty string and the country
     * code fixed to IN.
     */
    fun onVerifyClicked(
        accountNumber: String,
        ifscCode: String,
        beneficiaryName: String,
        pan: String,
        email: String,
        streetName: String,
        cityName: String,
        postalCode: String,
        stateName: String
    ) {
        viewModelScope.launch(CoroutineName("Verify Bank Details") + dispatchers.default) {
            // Set before the network call so the button can show progress, and cleared again in
            // both result branches.
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoadingVerifyButton = true)
            when (val result = paymentRepository.createLinkedAccount(
                street1 = streetName,
                street2 = "",
                city = cityName,
                state = stateName,
                countryCode = "IN",
                postalCode = postalCode,
                pan = pan,
                accountNumber = accountNumber,
                ifscCode = ifscCode,
                beneficiaryName = beneficiaryName,
                email = email
            )) {
                is LocalResult.Error -> {
                    println("Error verifying bank details")
                    // A null message becomes the text "null" through toString rather than being
                    // dropped.
                    AnalyticsUtils.logEvent("bank_details_verification_failed", mapOf("error" to result.throwable?.message.toString()))
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoadingVerifyButton = false)
                }

                is LocalResult.Success -> {
                    // A successful call can still carry an error body from the payment service
                    if (result.data?.error != null) {
                        println("Error verifying bank details")
                        AnalyticsUtils.logEvent("bank_details_verification_failed", mapOf("error" to result.data?.error?.error?.description.toString()))
                        // The same description is logged a second time under a separate event name
                        // for failures that arrived as a successful response.
                        AnalyticsUtils.logEvent("bank_details_verification_failed_status_200", mapOf("error" to result.data?.error?.error?.description.toString()))
                    } else {
                        println("Bank details verified")
                        AnalyticsUtils.logEvent("bank_details_verified")
                    }
                    // The response is stored whether or not it carries an error, so the UI can
                    // read the outcome from its error field.
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        isLoadingVerifyButton = false,
                        createLinkedAccountResponse = result.data
                    )
                    // The reload starts its own coroutine and does not set isLoading back to true,
                    // so the details update without a loading flag.
                    refreshBankDetails()
                }
            }
        }
    }

    init {
        // mutableUiStateFlow is declared above this block, so it is initialized before the first
        // load runs.
        refreshBankDetails()
    }

    /**
     * One snapshot of the screen, where a null field means that data has not arrived yet.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val isLoadingVerifyButton: Boolean = false,
        val authUser: User? = null,
        val bankDetails: BankDetailsResponse? = null,
        val createLinkedAccountResponse: CreateLinkedAccountResponse? = null
    )
}
