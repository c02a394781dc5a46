/*
 * Applies each gesture event to the shared scale and rotation states, ignoring centroid and pan.
 */
package com.velrilix.android.signin.ui.widgets

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset

internal class FullScreenImageDialogTransform(
    private val scale: MutableFloatState,
    private val rotationState: MutableFloatState,
) : (Offset, Offset, Float, Float) -> Unit {
    override fun invoke(centroid: Offset, pan: Offset, zoom: Float, rotation: Float) {
        // Zoom is a per-event ratio, so scale 1.0 after zooms 1.1 and 1.1 becomes 1.21.
        scale.floatValue *= zoom
        // Rotation is a per-event delta in degrees, so it is added.
        rotationState.floatValue += rotation
    }
}
