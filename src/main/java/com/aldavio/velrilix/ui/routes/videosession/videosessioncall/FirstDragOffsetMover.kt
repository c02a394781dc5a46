/*
 * Adds drag deltas to two shared float states, so the offsets hold the total displacement since
 * those states were created.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

class FirstDragOffsetMover (
    private val offsetX: MutableFloatState,
    private val offsetY: MutableFloatState
) : Function2<PointerInputChange, Offset, Unit> {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // Consuming the change marks it as handled for other pointer handlers.
        change.consume()

        // E.g. offsetX 10 with dragAmount.x -3 becomes 7.
        offsetX.floatValue = offsetX.floatValue + dragAmount.x
        offsetY.floatValue = offsetY.floatValue + dragAmount.y
    }
}
