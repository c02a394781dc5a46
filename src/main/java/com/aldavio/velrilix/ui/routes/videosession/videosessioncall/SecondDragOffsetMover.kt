package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Same behaviour as FirstDragOffsetMover: consumes the change and adds the delta to both offsets.
 */
class SecondDragOffsetMover (
    private val offsetX: MutableFloatState,
    private val offsetY: MutableFloatState
) : Function2<PointerInputChange, Offset, Unit> {
    /**
     * Each instance writes only to the states it was built with, so movers holding different
     * states move independently.
     */
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // Consumed so that no other pointer handler processes the same movement.
        change.consume()

        offsetX.floatValue = offsetX.floatValue + dragAmount.x
        offsetY.floatValue = offsetY.floatValue + dragAmount.y
    }
}
