/*
 * Turns the shared float offset states into an integer offset, reading them on each call so drag
 * updates show up.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class OffsetLambda (
    private val offsetX: MutableFloatState,
    private val offsetY: MutableFloatState
) : Function1<Density, IntOffset> {
    /**
     * Each value rounds to the nearest integer, ties upward, e.g. 12.5 gives 13 and -2.4 gives -2.
     */
    override fun invoke(density: Density): IntOffset {
        return IntOffset(
            x = offsetX.floatValue.roundToInt(),
            y = offsetY.floatValue.roundToInt()
        )
    }
}
