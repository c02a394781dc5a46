/*
 * Suspends while the animatable moves to 45f when showAddDialog is true and back to 0f when it is
 * false.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun animateAddRotation(
    rotationAnimatable: Animatable<Float, AnimationVector1D>,
    showAddDialog: Boolean
) {
    // A newer animateTo call cancels any animation still running, so quick toggles reverse
    // smoothly.
    rotationAnimatable.animateTo(
        targetValue = if (showAddDialog) 45f else 0f
    )
}
