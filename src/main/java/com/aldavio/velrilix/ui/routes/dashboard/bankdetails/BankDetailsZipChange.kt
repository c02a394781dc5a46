package com.aldavio.velrilix.ui.routes.dashboard.bankdetails

import androidx.compose.runtime.MutableState

/**
 * Stable ZIP code input change callback for [BankDetailsFormContent].
 *
 * @property zipCode Mutable state for the beneficiary's ZIP code field.
 */
internal class BankDetailsZipChange(
    private val zipCode: MutableState<String>,
) : (String) -> Unit {
    /**
     * The new text is passed on as typed, and the write goes through the shared form helper.
     */
    override fun invoke(it: String) {
        BankDetailsFormContent.writeZipCode(zipCode, it)
    }
}
