package com.aldavio.velrilix.ui.routes.dashboard.bankdetails

import androidx.compose.runtime.MutableState

/**
 * Stable account number input change callback for [BankDetailsFormContent].
 *
 * @property accountNumber Mutable state for the account number field.
 */
internal class BankDetailsAccountNumberChange(
    private val accountNumber: MutableState<String>,
) : (String) -> Unit {
    /**
     * The new text is passed on as typed, and the write goes through the shared account number
     * writer.
     */
    override fun invoke(it: String) {
        BankDetailsFormContent.writeAccountNumber(accountNumber, it)
    }
}
