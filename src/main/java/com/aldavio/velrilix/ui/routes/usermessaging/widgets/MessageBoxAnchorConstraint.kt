/*
 * Constraint lambda that places the constrained element directly below the message box and lines
 * its end edge up with the box's end edge.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class MessageBoxAnchorConstraint(private val messageBox: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(messageBox.bottom)
        constrainScope.end.linkTo(messageBox.end)
    }
}
