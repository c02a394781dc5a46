package com.aldavio.velrilix.ui.routes.dashboard.bankdetails

import androidx.compose.runtime.MutableState

/**
 * Stable verify button click callback for [BankDetailsFormContent].
 *
 * Reads all local mutable state and triggers the ViewModel verification flow.
 *
 * @property viewModel The ViewModel triggered on click.
 * @property accountNumber Mutable state for the account number field.
 * @property ifscCode Mutable state for the IFSC code field.
 * @property nameText Mutable state for the beneficiary name field.
 * @property panCardNumber Mutable state for the PAN field.
 * @property emailText Mutable state for the email field.
 * @property streetName Mutable state for the street field.
 * @property cityName Mutable state for the city field.
 * @property zipCode Mutable state for the ZIP field.
 * @property stateName Mutable state for the state field.
 */
internal class BankDetailsVerifyClick(
    private val viewModel: BankDetailsViewModel,
    private val accountNumber: MutableState<String>,
    private val ifscCode: MutableState<String>,
    private val nameText: MutableState<String>,
    private val panCardNumber: MutableState<String>,
    private val emailText: MutableState<String>,
    private val streetName: MutableState<String>,
    private val cityName: MutableState<String>,
    private val zipCode: MutableState<String>,
    private val stateName: MutableState<String>,
) : () -> Unit {
    /**
     * Each field is read at the moment of the click, not when this object was built, so the latest
     * typed values are sent.
     */
    override fun invoke() {
        // The arguments are positional and of one type, so their order must match onVerifyClicked
        // exactly or values land in the wrong fields.
        viewModel.onVerifyClicked(
            BankDetailsFormContent.readAccountNumber(accountNumber),
            BankDetailsFormContent.readIfscCode(ifscCode),
            BankDetailsFormContent.readNameText(nameText),
            BankDetailsFormContent.readPanCardNumber(panCardNumber),
            BankDetailsFormContent.readEmailText(emailText),
            BankDetailsFormContent.readStreetName(streetName),
            BankDetailsFormContent.readCityName(cityName),
            BankDetailsFormContent.readZipCode(zipCode),
            BankDetailsFormContent.readStateName(stateName),
        )
    }
}
