/*
 * Flips the shared dropdown flag on each call, so a closed menu opens and an open one closes.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame

import androidx.compose.runtime.MutableState

class ToggleDropDown(private val showDropDown: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDropDown.value = !showDropDown.value
    }
}
