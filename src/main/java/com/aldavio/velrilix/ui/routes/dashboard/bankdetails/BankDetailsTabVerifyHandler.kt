package com.aldavio.velrilix.ui.routes.dashboard.bankdetails

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key

/**
 * Stable Tab-key handler for [BankDetailsFormContent]. When Tab is
 * pressed down, the verification is triggered directly and the event
 * is consumed.
 *
 * @property viewModel The ViewModel triggered by the key event.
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
internal class BankDetailsTabVerifyHandler(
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
) : (KeyEvent) -> Boolean {
    /**
     * Tab here submits the form instead of moving focus, so this handler belongs on the last field
     * only.
     */
    override fun invoke(event: KeyEvent): Boolean {
        // Checking ACTION_DOWN stops the key-up of the same press from firing verification a
        // second time.
        return if (event.key == Key.Tab &&
            event.nativeKeyEvent.action == android.view.KeyEvent.ACTION_DOWN
        ) {
            // The same positional order as the verify button is used; changing one call without
            // the other sends different data per path.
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
            // Returning true consumes the key, so the default Tab focus move does not also run.
            true
        } else false
    }
}
