/*
 * Fills the vertical gap below the request sent dot. The element runs from that dot's bottom to
 * the request accepted dot's top and is aligned to the first dot's horizontal edges.
 */
package com.aldavio.velrilix.ui.routes.userclass.widgets

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class RequestSentPlaceholderDotHeightConstraints(
    private val requestSentPlaceholderDot : ConstrainedLayoutReference,
    private val requestAcceptedPlaceholderDot : ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(requestSentPlaceholderDot.bottom)
        constrainAs.start.linkTo(requestSentPlaceholderDot.start)
        constrainAs.end.linkTo(requestSentPlaceholderDot.end)
        constrainAs.bottom.linkTo(requestAcceptedPlaceholderDot.top)
        // Start and end both link to the same dot, so the element is centred on it; a top at 30
        // and bottom at 90 give a height of 60.
        constrainAs.height = Dimension.fillToConstraints
    }
}
