package com.aldavio.velrilix.ui.routes.dashboard.bankdetails

import androidx.compose.runtime.MutableState

/**
 * Stable name input change callback for [BankDetailsFormContent].
 *
 * @property nameText Mutable state for the beneficiary's full name.
 */
internal class BankDetailsNameChange(
    private val nameText: MutableState<String>,
) : (String) -> Unit {
    /**
     * The new text is passed on as typed, and the write goes through the shared form helper.
     */
    override fun invoke(it: String) {
        BankDetailsFormContent.writeNameText(nameText, it)
    }
}
