/*
 * Links an element's top to the title's top and its bottom to the title's bottom. With its own
 * height, the element is centred vertically on the title's span.
 */
package com.aldavio.velrilix.ui.routes.userclass.widgets

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class PaymentSuccessTitleBoundsConstraints(
    private val paymentSuccessTitle: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(paymentSuccessTitle.top)
        constrainAs.bottom.linkTo(paymentSuccessTitle.bottom)
    }
}
