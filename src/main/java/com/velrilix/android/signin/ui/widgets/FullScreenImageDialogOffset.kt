/*
 * Turns a vertical float state into an integer offset, reading the state on every call so the
 * latest value is used.
 */
package com.velrilix.android.signin.ui.widgets

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

private class FullScreenImageDialogOffset(
    private val offsetY: MutableFloatState,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        // X stays 0; Y rounds to nearest, so 12.5 becomes 13 and -2.4 becomes -2.
        return IntOffset(0, offsetY.floatValue.roundToInt())
    }
}
