/*
 * Stateless singleton constraint that pins the element's top and start edges to the parent's top
 * and start edges.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import androidx.constraintlayout.compose.ConstrainScope

internal object MessageTopStartConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.start.linkTo(constrainScope.parent.start)
    }
}
