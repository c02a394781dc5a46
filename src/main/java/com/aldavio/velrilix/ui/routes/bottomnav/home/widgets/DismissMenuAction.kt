/*
 * Closes the notifications dropdown by setting the shared expanded-state flag to false.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.runtime.MutableState

class DismissMenuAction(
    private val isMenuExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isMenuExpanded.value = false
    }

}
