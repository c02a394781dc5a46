/*
 * Picks the scale spec for a Boolean transition: a 120 ms eased tween going from false to true, a
 * near-instant step otherwise.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

private object DropdownMenuScaleSpec : (Transition.Segment<Boolean>) -> FiniteAnimationSpec<Float> {
    /**
     * On any other segment the scale holds for 74 ms and then moves in 1 ms, ending at 75 ms, when
     * the alpha spec's 75 ms fade also ends.
     */
    override fun invoke(p1: Transition.Segment<Boolean>): FiniteAnimationSpec<Float> =
        if (with(p1) { false isTransitioningTo true }) {
            // Expanded state.
            tween(durationMillis = 120, easing = LinearOutSlowInEasing)
        } else {
            // Dismissed state.
            tween(durationMillis = 1, delayMillis = 74)
        }

}
