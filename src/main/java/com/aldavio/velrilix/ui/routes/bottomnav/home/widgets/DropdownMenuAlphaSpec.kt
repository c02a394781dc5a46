/*
 * Picks the fade spec for a Boolean transition: 30 ms going from false to true, 75 ms otherwise.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

private object DropdownMenuAlphaSpec : (Transition.Segment<Boolean>) -> FiniteAnimationSpec<Float> {
    /**
     * Only a false-to-true segment matches here; true-to-false and same-state segments take the 75
     * ms branch.
     */
    override fun invoke(p1: Transition.Segment<Boolean>): FiniteAnimationSpec<Float> = if (with(p1) { false isTransitioningTo true }) {
        tween(durationMillis = 30)
    } else {
        // Dismissed state.
        tween(durationMillis = 75)
    }

}
