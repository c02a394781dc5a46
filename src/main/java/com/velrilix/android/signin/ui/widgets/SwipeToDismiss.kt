package com.velrilix.android.signin.ui.widgets

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput
import kotlin.math.abs

/**
 * Calls [onDismiss] when a vertical drag on this element ends more than 300 px from where it
 * started, the same threshold the dialogs use for their drag offsets.
 */
fun Modifier.swipeToDismissVertically(onDismiss: () -> Unit): Modifier = composed {
    // The 300 is pixels, not dp: at xxhdpi (3x) it is 100 dp, at mdpi 300 dp. composed gives each
    // element its own total.
    val dragged = remember { mutableFloatStateOf(0f) }
    // Keyed on onDismiss, so a new lambda restarts the detector with the current callback.
    pointerInput(onDismiss) {
        detectVerticalDragGestures(
            onDragEnd = {
                if (abs(dragged.floatValue) > 300f) onDismiss()
                dragged.floatValue = 0f
            },
            onDragCancel = { dragged.floatValue = 0f },
        ) { _, dragAmount -> dragged.floatValue += dragAmount }
    }
}
