/*
 * Draws the paid-class enrollment timeline from only two flags, approved and paymentSuccess, and
 * holds no state of its own except the emoji's animation. The two callbacks go straight to the
 * cancel and pay buttons. Each dot is placed from the top of its text block, each text block sits
 * below the one before it, and each line stretches between two dots, so when a block grows or
 * shrinks the dots and lines below follow. The pending case (!approved && !paymentSuccess) greys
 * the later steps and shows the cancel button. Approved and unpaid shows the pay button, and paid
 * shows the animated title and the success body.
 */
package com.aldavio.velrilix.ui.routes.userclass.widgets

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonWithLoading
import com.aldavio.velrilix.R

/**
 * Three-step timeline for a paid class: request sent, request accepted, payment done.
 * Each step has a dot on the left, joined by vertical lines, and its text on the right.
 */
@Composable
fun PaidClassApprovedProcessContent(
    approved: Boolean,
    paymentSuccess: Boolean,
    unEnrollClicked: () -> Unit,
    payClicked: () -> Unit
) {
    // Nine references are created, but paymentBody is constrained only when paymentSuccess is
    // true, and nothing else links to it.
    ConstraintLayout {
        val (
            requestSent,
            dotRequestSent,
            lineRequestSent,
            requestAccepted,
            dotRequestAccepted,
            lineRequestAccepted,
            paymentTitle,
            paymentBody,
            dotPayment
        ) = createRefs()

        // The first text column hangs off the first dot's top and end, so it starts level with
        // that dot and just to its right.
        Column(
            modifier = Modifier.constrainAs(requestSent) {
                top.linkTo(dotRequestSent.top)
                start.linkTo(dotRequestSent.end)
            }
        ) {
            Text(
                text = stringResource(id = R.string.classEnrollmentRequestSentTitle),
                modifier = Modifier.padding(horizontal = AppDimensions.marginLarge),
                style = MaterialTheme.typography.titleMedium
            )
            // In the pending case only, the explanation and cancel button show. Once approved or
            // paid, this column shrinks to its title, and everything linked below it moves up.
            if (!approved && !paymentSuccess) {
                Text(
                    text = stringResource(id = R.string.classEnrollmentRequestSentBody),
                    modifier = Modifier.padding(
                        top = AppDimensions.marginSmall,
                        start = AppDimensions.marginLarge,
                        end = AppDimensions.marginLarge
                    ),
                    style = MaterialTheme.typography.bodyMedium
                )
                // The arguments are passed by position, so their meaning follows
                // ButtonWithLoading's parameter order. This call passes a transparent color and
                // two primary colors, while the pay button below leaves those parameters at their
                // defaults.
                ButtonWithLoading(
                    Modifier.padding(
                        top = AppDimensions.marginLarge,
                        start = AppDimensions.marginLarge,
                        end = AppDimensions.marginLarge,
                        bottom = AppDimensions.marginLarge
                    ),
                    false,
                    stringResource(id = R.string.cancelPaidClassRequestButton),
                    Color.Transparent,
                    MaterialTheme.colorScheme.primary,
                    MaterialTheme.colorScheme.primary,
                    onClick = unEnrollClicked
                )
            }
        }

        // Only this dot is pinned to the parent's top and start. The first column and first line
        // depend on it, and the payment title and body use its end as their start edge.
        Box(
            modifier = Modifier
                .constrainAs(dotRequestSent) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .size(10.dp)
                .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(100.dp))
        )

        // The vertical padding sits outside the drawn background and leaves a marginSmall gap at
        // each dot. fillToConstraints makes the height the space between this dot's bottom and the
        // next dot's top. Linking start and end to the dot centres the 1dp line under it.
        Box(
            modifier = Modifier
                .padding(vertical = AppDimensions.marginSmall)
                .constrainAs(lineRequestSent) {
                    top.linkTo(dotRequestSent.bottom)
                    bottom.linkTo(dotRequestAccepted.top)
                    start.linkTo(dotRequestSent.start)
                    end.linkTo(dotRequestSent.end)
                    height = Dimension.fillToConstraints
                }
                .background(
                    if (!approved && !paymentSuccess) MaterialTheme.colorScheme.outlineVariant
                    else MaterialTheme.colorScheme.primary,
                    RoundedCornerShape(AppDimensions.roundRectangleRadius)
                )
                .width(1.dp)
        )

        // This line uses the same pending test as the first one, not paymentSuccess. When approved
        // is true and unpaid, it is already primary while the payment dot is still hollow.
        Box(
            modifier = Modifier
                .padding(vertical = AppDimensions.marginSmall)
                .constrainAs(lineRequestAccepted) {
                    top.linkTo(dotRequestAccepted.bottom)
                    bottom.linkTo(dotPayment.top)
                    start.linkTo(dotRequestAccepted.start)
                    end.linkTo(dotRequestAccepted.end)
                    height = Dimension.fillToConstraints
                }
                .background(
                    if (!approved && !paymentSuccess) MaterialTheme.colorScheme.outlineVariant
                    else MaterialTheme.colorScheme.primary,
                    RoundedCornerShape(AppDimensions.roundRectangleRadius)
                )
                .width(1.dp)
        )

        // This column is placed below the first column, not below a dot, so its height decides
        // where the middle dot and the second line land.
        Column(
            modifier = Modifier.constrainAs(requestAccepted) {
                top.linkTo(requestSent.bottom)
                start.linkTo(dotRequestAccepted.end)
            }
        ) {
            // The title is muted (bodyMedium in onSurface at 50% alpha) only while pending.
            // Approved=false with paymentSuccess=true counts as not pending, so the title is
            // titleMedium.
            Text(
                text = stringResource(id = R.string.classEnrollmentRequestAcceptedTitle),
                modifier = Modifier.padding(horizontal = AppDimensions.marginLarge),
                style = if (!approved && !paymentSuccess) {
                    MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
                    )
                } else {
                    MaterialTheme.typography.titleMedium
                }
            )
            // The pay button shows only while approved and not yet paid. Once paymentSuccess is
            // true, only the payment-success body shows.
            if (approved && !paymentSuccess) {
                Text(
                    text = stringResource(id = R.string.classEnrollmentRequestAcceptedBody),
                    modifier = Modifier.padding(
                        top = AppDimensions.marginSmall,
                        start = AppDimensions.marginLarge,
                        end = AppDimensions.marginLarge
                    ),
                    style = MaterialTheme.typography.bodyMedium
                )
                // No color arguments are passed here, so this button uses ButtonWithLoading's
                // defaults, unlike the cancel button above.
                ButtonWithLoading(
                    Modifier.padding(
                        top = AppDimensions.marginLarge,
                        start = AppDimensions.marginLarge,
                        end = AppDimensions.marginLarge,
                        bottom = AppDimensions.marginLarge
                    ),
                    false,
                    stringResource(id = R.string.payForClassButton),
                    onClick = payClicked
                )
            }
        }

        // The middle dot follows the top of the middle column. It is hollow (surface fill,
        // outlineVariant border) while pending and solid primary otherwise.
        Box(
            modifier = Modifier
                .constrainAs(dotRequestAccepted) {
                    top.linkTo(requestAccepted.top)
                    start.linkTo(parent.start)
                }
                .size(10.dp)
                .background(
                    if (!approved && !paymentSuccess) MaterialTheme.colorScheme.surface
                    else MaterialTheme.colorScheme.primary,
                    RoundedCornerShape(100.dp)
                )
                .border(
                    1.dp,
                    if (!approved && !paymentSuccess) MaterialTheme.colorScheme.outlineVariant
                    else MaterialTheme.colorScheme.primary,
                    RoundedCornerShape(100.dp)
                )
        )

        // Unlike the other dots, this one depends only on paymentSuccess. With approved=true and
        // paymentSuccess=false, dots one and two are filled and this one is hollow.
        Box(
            modifier = Modifier
                .padding(end = AppDimensions.marginLarge)
                .constrainAs(dotPayment) {
                    top.linkTo(paymentTitle.top)
                    start.linkTo(parent.start)
                }
                .size(10.dp)
                .background(
                    if (paymentSuccess) MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.surface,
                    RoundedCornerShape(100.dp)
                )
                .border(
                    1.dp,
                    if (paymentSuccess) MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.outlineVariant,
                    RoundedCornerShape(100.dp)
                )
        )

        // The start edge comes from the first dot's end. All three dots are 10dp wide and start at
        // the parent's start, so this matches the other columns' x position.
        Row(
            modifier = Modifier
                .constrainAs(paymentTitle) {
                    top.linkTo(requestAccepted.bottom)
                    start.linkTo(dotRequestSent.end)
                }
                .padding(horizontal = AppDimensions.marginLarge)
        ) {
            Text(
                text = stringResource(id = R.string.classEnrollmentPaymentSuccessTitle),
                style = if (paymentSuccess) {
                    MaterialTheme.typography.titleMedium
                } else {
                    MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
                    )
                }
            )
            // The emoji and its transition exist only while paid. When paymentSuccess turns false,
            // they leave the composition and the animation stops.
            if (paymentSuccess) {
                // Emoji pulses in size and wiggles back and forth while shown.
                val infiniteTransition = rememberInfiniteTransition(label = "")
                // The scale goes from 1 to 1.2 over 300ms with linear easing and then reverses, so
                // one grow-and-shrink cycle takes 600ms.
                val scale by infiniteTransition.animateFloat(
                    initialValue = 1f,
                    targetValue = 1.2f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(300, easing = LinearEasing),
                        repeatMode = RepeatMode.Reverse
                    ),
                    label = ""
                )
                // The rotation swings from 0 to 10 degrees on the same 300ms reversing timing and
                // in the same transition, so it stays in step with the scale.
                val rotation by infiniteTransition.animateFloat(
                    initialValue = 0f,
                    targetValue = 10f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(300, easing = LinearEasing),
                        repeatMode = RepeatMode.Reverse
                    ),
                    label = ""
                )
                // graphicsLayer applies the scale and rotation only when drawing, so the Row's
                // measured size and the constraints below do not move while the emoji pulses.
                Text(
                    text = stringResource(id = R.string.classEnrollmentPaymentSuccessTrueTitleEmoji),
                    modifier = Modifier
                        .padding(start = AppDimensions.marginLarge, end = AppDimensions.marginLarge)
                        .graphicsLayer(
                            scaleX = scale,
                            scaleY = scale,
                            rotationZ = rotation
                        ),
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }

        // The body shows only when paid. It sits below the payment title and starts at the first
        // dot's end, like the other text.
        if (paymentSuccess) {
            Text(
                text = stringResource(id = R.string.classEnrollmentPaymentSuccessBody),
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier
                    .constrainAs(paymentBody) {
                        top.linkTo(paymentTitle.bottom)
                        start.linkTo(dotRequestSent.end)
                    }
                    .padding(
                        top = AppDimensions.marginSmall,
                        start = AppDimensions.marginLarge,
                        end = AppDimensions.marginLarge
                    )
            )
        }
    }
}
