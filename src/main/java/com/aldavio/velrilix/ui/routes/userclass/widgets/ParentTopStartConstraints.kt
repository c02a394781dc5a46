/*
 * A constrainAs block that pins an element to the parent's start edge and, with a medium margin,
 * to the parent's top edge.
 */
package com.aldavio.velrilix.ui.routes.userclass.widgets

import androidx.constraintlayout.compose.ConstrainScope
import com.velrilix.android.signin.ui.theme.AppDimensions

/**
 * As an object, one shared instance serves every call.
 */
private object ParentTopStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(constrainAs.parent.top, margin = AppDimensions.marginMedium)
    }
}
