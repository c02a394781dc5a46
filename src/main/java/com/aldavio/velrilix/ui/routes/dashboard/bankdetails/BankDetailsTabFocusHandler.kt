package com.aldavio.velrilix.ui.routes.dashboard.bankdetails

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key

/**
 * Stable Tab-key handler for [BankDetailsFormContent] that moves
 * focus to the next field when Tab is pressed down, consuming the event.
 *
 * @property focusManager The [FocusManager] for moving focus.
 */
internal class BankDetailsTabFocusHandler(
    private val focusManager: FocusManager,
) : (KeyEvent) -> Boolean {
    /**
     * This is for fields before the last one; Tab moves focus to the next field as the IME action
     * does.
     */
    override fun invoke(event: KeyEvent): Boolean {
        // Only the key-down is acted on, so one press moves focus by exactly one field.
        return if (event.key == Key.Tab &&
            event.nativeKeyEvent.action == android.view.KeyEvent.ACTION_DOWN
        ) {
            focusManager.moveFocus(FocusDirection.Down)
            // Consuming the key stops the default Tab handling from moving focus a second time.
            true
        } else false
    }
}
