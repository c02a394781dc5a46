package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable

/**
 * Callback wrapped in a named class so that the instance can be remembered, rather than using
 * a lambda which is considered a different instance (and will prevent skipping).
 */
@Stable
private class ShowNasaDialogClick(
    private val showNasaImageOfTheDayDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Only ever sets true; closing the dialog must reset this state elsewhere.
        showNasaImageOfTheDayDialog.value = true
    }
}
