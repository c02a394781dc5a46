/*
 * Places an element directly below the payment success title and after the request sent dot's end
 * edge, with no margins. Both references must come from the same ConstraintLayout scope.
 */
package com.aldavio.velrilix.ui.routes.userclass.widgets

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class PaymentSuccessTitleConstraints(
    private val paymentSuccessTitle: ConstrainedLayoutReference,
    private val requestSentPlaceholderDot: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(paymentSuccessTitle.bottom)
        constrainAs.start.linkTo(requestSentPlaceholderDot.end)
    }
}
