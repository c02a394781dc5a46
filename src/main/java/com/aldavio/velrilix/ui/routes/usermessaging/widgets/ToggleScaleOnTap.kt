/*
 * Toggles the scale state on each invocation and ignores the tap offset.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset

class ToggleScaleOnTap(private val scale: MutableFloatState) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        // Any value other than exactly 1f, such as 1.5f, is reset to 1f.
        scale.floatValue = if (scale.floatValue == 1f) 2f else 1f
    }
}
