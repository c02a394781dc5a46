/*
 * Anchors an element at the parent's top. Horizontally it runs from the request sent dot's end to
 * the parent's end.
 */
package com.aldavio.velrilix.ui.routes.userclass.widgets

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class WidthFillFromRequestSentDot(
    private val requestSentPlaceholderDot : ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(requestSentPlaceholderDot.end)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Without fillToConstraints, the element would keep its own width and be centred between
        // the two anchors.
        constrainAs.width = Dimension.fillToConstraints
    }
}
