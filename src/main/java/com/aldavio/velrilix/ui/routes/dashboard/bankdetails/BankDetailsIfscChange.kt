package com.aldavio.velrilix.ui.routes.dashboard.bankdetails

import androidx.compose.runtime.MutableState

/**
 * Stable IFSC input change callback for [BankDetailsFormContent].
 *
 * @property ifscCode Mutable state for the IFSC code field.
 */
internal class BankDetailsIfscChange(
    private val ifscCode: MutableState<String>,
) : (String) -> Unit {
    /**
     * The new text is passed on as typed, and the write goes through the shared IFSC writer.
     */
    override fun invoke(it: String) {
        BankDetailsFormContent.writeIfscCode(ifscCode, it)
    }
}
