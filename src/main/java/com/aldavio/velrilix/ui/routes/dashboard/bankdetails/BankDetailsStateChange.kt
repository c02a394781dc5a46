package com.aldavio.velrilix.ui.routes.dashboard.bankdetails

import androidx.compose.runtime.MutableState

/**
 * Stable state input change callback for [BankDetailsFormContent].
 *
 * @property stateName Mutable state for the beneficiary's state field.
 */
internal class BankDetailsStateChange(
    private val stateName: MutableState<String>,
) : (String) -> Unit {
    /**
     * The new text is passed on as typed, and the write goes through the shared form helper.
     */
    override fun invoke(it: String) {
        BankDetailsFormContent.writeStateName(stateName, it)
    }
}
