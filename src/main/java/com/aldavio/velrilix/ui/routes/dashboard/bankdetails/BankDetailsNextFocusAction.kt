package com.aldavio.velrilix.ui.routes.dashboard.bankdetails

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

/**
 * Stable keyboard action callback for [BankDetailsFormContent].
 *
 * Moves focus down to the next field.
 *
 * @property focusManager The [FocusManager] for moving focus.
 */
internal class BankDetailsNextFocusAction(
    private val focusManager: FocusManager,
) : (KeyboardActionScope) -> Unit {
    /**
     * The scope is unused; the action always moves focus down, whichever IME action fired.
     */
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
