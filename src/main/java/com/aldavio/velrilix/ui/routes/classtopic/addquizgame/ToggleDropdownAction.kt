/*
 * Flips showDropDown on each call, so a single click handler both opens and closes the menu.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame

import androidx.compose.runtime.MutableState

internal class ToggleDropdownAction(
    private val showDropDown: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDropDown.value = !showDropDown.value
    }
}
