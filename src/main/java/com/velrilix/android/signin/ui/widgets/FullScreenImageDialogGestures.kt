/*
 * Feeds multi-touch transform gestures into the shared scale and rotation states, which the
 * transform object updates on each gesture event.
 */
package com.velrilix.android.signin.ui.widgets

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

private suspend fun PointerInputScope.fullScreenImageDialogGestures(
    scale: MutableFloatState,
    rotationState: MutableFloatState,
) {
    // With panZoomLock false, rotation still registers even when a pan or zoom is detected first.
    detectTransformGestures(
        panZoomLock = false,
        onGesture = FullScreenImageDialogTransform(scale, rotationState),
    )
}
