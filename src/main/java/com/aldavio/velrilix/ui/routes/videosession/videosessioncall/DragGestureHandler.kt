/*
 * Works as a pointer-input block: it runs drag detection on the given scope and hands each drag
 * delta to movers that add it to the shared X and Y offset states.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

class DragGestureHandler (
    private val offsetX: MutableFloatState,
    private val offsetY: MutableFloatState
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectDragGestures(
            onDrag = FirstDragOffsetMover(offsetX, offsetY)
        )
        scope.detectDragGestures(
            onDrag = SecondDragOffsetMover(offsetX, offsetY)
        )
    }
}
