package com.aldavio.velrilix.ui.routes.dashboard.bankdetails

import androidx.compose.runtime.MutableState

/**
 * Stable PAN input change callback for [BankDetailsFormContent].
 *
 * @property panCardNumber Mutable state for the beneficiary's PAN number.
 */
internal class BankDetailsPanCardChange(
    private val panCardNumber: MutableState<String>,
) : (String) -> Unit {
    /**
     * The new text is passed on as typed, and the write goes through the shared form helper.
     */
    override fun invoke(it: String) {
        BankDetailsFormContent.writePanCardNumber(panCardNumber, it)
    }
}
