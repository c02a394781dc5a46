/*
 * Sets only a top link, a medium margin below the column's own top edge. No horizontal or bottom
 * link is added here, so the caller must add any others.
 */
package com.aldavio.velrilix.ui.routes.userclass.widgets

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.velrilix.android.signin.ui.theme.AppDimensions

private class RequestAcceptedColumnTopConstraints(
    private val requestAcceptedColumn: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(requestAcceptedColumn.top, margin = AppDimensions.marginMedium)
    }
}
