package com.aldavio.velrilix.ui.routes.dashboard.bankdetails

import androidx.compose.runtime.MutableState

/**
 * Stable email input change callback for [BankDetailsFormContent].
 *
 * @property emailText Mutable state for the beneficiary's email.
 */
internal class BankDetailsEmailChange(
    private val emailText: MutableState<String>,
) : (String) -> Unit {
    /**
     * The new text is passed on as typed, and the write goes through the shared form helper.
     */
    override fun invoke(it: String) {
        BankDetailsFormContent.writeEmailText(emailText, it)
    }
}
