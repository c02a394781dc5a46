package com.aldavio.velrilix.ui.routes.dashboard.bankdetails

import androidx.compose.runtime.MutableState

/**
 * Stable street input change callback for [BankDetailsFormContent].
 *
 * @property streetName Mutable state for the beneficiary's street field.
 */
internal class BankDetailsStreetChange(
    private val streetName: MutableState<String>,
) : (String) -> Unit {
    /**
     * The new text is passed on as typed, and the write goes through the shared form helper.
     */
    override fun invoke(it: String) {
        BankDetailsFormContent.writeStreetName(streetName, it)
    }
}
