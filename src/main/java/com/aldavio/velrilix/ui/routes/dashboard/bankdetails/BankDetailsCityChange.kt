package com.aldavio.velrilix.ui.routes.dashboard.bankdetails

import androidx.compose.runtime.MutableState

/**
 * Stable city input change callback for [BankDetailsFormContent].
 *
 * @property cityName Mutable state for the beneficiary's city field.
 */
internal class BankDetailsCityChange(
    private val cityName: MutableState<String>,
) : (String) -> Unit {
    /**
     * The new text is passed on as typed, and the write goes through the shared form helper.
     */
    override fun invoke(it: String) {
        BankDetailsFormContent.writeCityName(cityName, it)
    }
}
