/*
 * Places an element a large margin below the request sent column. Its width stretches from the
 * request accepted dot's end to the parent's end.
 */
package com.aldavio.velrilix.ui.routes.userclass.widgets

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.velrilix.android.signin.ui.theme.AppDimensions

private class RequestSentColumnWidthConstraints(
    private val requestSentColumn : ConstrainedLayoutReference,
    private val requestAcceptedPlaceholderDot : ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(requestSentColumn.bottom, margin = AppDimensions.marginLarge)
        constrainAs.start.linkTo(requestAcceptedPlaceholderDot.end)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Width equals the distance between the two anchors: a dot end at 24 and a parent end at
        // 360 give 336.
        constrainAs.width = Dimension.fillToConstraints
    }
}
