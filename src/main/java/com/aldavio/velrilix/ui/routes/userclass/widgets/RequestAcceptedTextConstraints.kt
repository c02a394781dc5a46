/*
 * Places an element a large margin below the request accepted column's bottom edge. It starts at
 * the request sent dot's end, and no end or bottom link is set.
 */
package com.aldavio.velrilix.ui.routes.userclass.widgets

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.velrilix.android.signin.ui.theme.AppDimensions

private class RequestAcceptedTextConstraints(
    private val requestAcceptedColumn : ConstrainedLayoutReference,
    private val requestSentPlaceholderDot : ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Both references must belong to the same layout scope as the constrained element.
        constrainAs.top.linkTo(requestAcceptedColumn.bottom, margin = AppDimensions.marginLarge)
        constrainAs.start.linkTo(requestSentPlaceholderDot.end)
    }
}
