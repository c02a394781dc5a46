/*
 * Makes a double tap toggle the given scale state between 1 and 2 by passing ToggleScaleOnTap as
 * the handler.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.detectDoubleTapScale(scale: MutableFloatState) {
    detectTapGestures(
        onDoubleTap = ToggleScaleOnTap(scale)
    )
}
