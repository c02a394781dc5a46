/*
 * Fits an element into the vertical gap between two dots. Its top meets the request accepted dot's
 * bottom and its bottom meets the payment success dot's top, and it is centred on the first dot
 * horizontally.
 */
package com.aldavio.velrilix.ui.routes.userclass.widgets

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class RequestAcceptedHeightConstraints(
    private val requestAcceptedPlaceholderDot : ConstrainedLayoutReference,
    private val paymentSuccessPlaceholderDot : ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(requestAcceptedPlaceholderDot.bottom)
        constrainAs.start.linkTo(requestAcceptedPlaceholderDot.start)
        constrainAs.end.linkTo(requestAcceptedPlaceholderDot.end)
        constrainAs.bottom.linkTo(paymentSuccessPlaceholderDot.top)
        // fillToConstraints sets the height to the gap: a dot bottom at 40 and the next top at 100
        // give 60.
        constrainAs.height = Dimension.fillToConstraints
    }
}
