/*
 * Draws a three-step vertical tracker for a paid class enrollment: request sent, request accepted,
 * and payment done. Two flags, approved and paymentSuccess, decide which step is expanded and
 * which dots and connecting lines switch from outline colors to the primary color. A single
 * ConstraintLayout positions everything: each text block is linked to the dot column on the left,
 * and each line is stretched between two dots. The caller owns both flags and receives the cancel
 * and pay clicks through the two callbacks.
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonWithLoading
import com.aldavio.velrilix.R

/**
 * Renders one of three visual states from the two flags. Neither flag set means pending: step one
 * shows a body and cancel button, lines are outlined, and later titles are dimmed. With
 * approved=true and paymentSuccess=false, step one collapses to its title, step two shows body and
 * pay button, and the lines and second dot turn primary. Once paymentSuccess is true, steps one
 * and two collapse whatever approved is, and the third dot, emoji and success body appear.
 */
@Composable
internal fun PaidClassApprovedProcess(
    approved: Boolean,
    paymentSuccess: Boolean,
    unEnrollClicked: () -> Unit,
    payClicked: () -> Unit
) {
    ConstraintLayout(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimensions.screenMarginSide)
    ) {
        // Nine references are created up front. paymentSuccessBody is attached to a composable
        // only while paymentSuccess is true.
        val (enrollmentRequestTitle, firstDot, firstLine, paymentRequestConfirmation, secondDot, secondLine, paymentSuccessRow, paymentSuccessBody, thirdDot) = createRefs()

        Column(
            Modifier.constrainAs(enrollmentRequestTitle) {
                // Puts the first title to the right of the first dot, with its top level with the
                // dot's top.
                start.linkTo(firstDot.end)
                top.linkTo(firstDot.top)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.classEnrollmentRequestSentTitle),
                modifier = Modifier.padding(horizontal = AppDimensions.marginLarge),
                style = MaterialTheme.typography.titleMedium
            )
            // Pending state only. Once either flag turns true, this column shrinks to just its
            // title, and the second column moves up with it.
            if (!approved && !paymentSuccess) {
                Text(
                    text = stringResource(R.string.classEnrollmentRequestSentBody),
                    modifier = Modifier.padding(
                        start = AppDimensions.marginLarge,
                        top = AppDimensions.marginSmall,
                        end = AppDimensions.marginLarge
                    ),
                    style = MaterialTheme.typography.bodyMedium
                )
                // Outlined variant with a transparent fill and primary border and text; tapping it
                // calls unEnrollClicked.
                ButtonWithLoading(
                    modifier = Modifier.padding(
                        top = AppDimensions.marginLarge,
                        start = AppDimensions.marginLarge,
                        end = AppDimensions.marginLarge,
                        bottom = AppDimensions.marginLarge
                    ),
                    false,
                    text = stringResource(R.string.cancelPaidClassRequestButton),
                    containerColor = Color.Transparent,
                    onContainerColor = MaterialTheme.colorScheme.primary,
                    borderColor = MaterialTheme.colorScheme.primary,
                    onClick = unEnrollClicked
                )
            }
        }
        // A 10dp circle, since a 100dp corner radius is larger than half its size. It only has a
        // horizontal link to the parent start, and the title above aligns its top to it.
        Box(
            Modifier
                .constrainAs(firstDot) {
                    start.linkTo(parent.start)
                }
                .size(10.dp)
                .background(color = MaterialTheme.colorScheme.primary, RoundedCornerShape(100.dp))
        )

        // Vertical connector from the first dot to the second. It is centered on the first dot's x
        // position, and its top and bottom are linked to the two dots so it spans the gap between
        // them.
        Box(
            modifier = Modifier
                .padding(vertical = AppDimensions.marginSmall)
                .constrainAs(firstLine) {
                    centerHorizontallyTo(firstDot)
                    top.linkTo(firstDot.bottom)
                    bottom.linkTo(secondDot.top)
                }
                .background(
                    color = if (!approved && !paymentSuccess) {
                        MaterialTheme.colorScheme.outlineVariant
                    } else {
                        MaterialTheme.colorScheme.primary
                    },
                    shape = RoundedCornerShape(AppDimensions.roundRectangleRadius)
                )
                .width(1.dp)
        )

        // Second connector, linking the second dot to the third dot under the payment row.
        Box(
            modifier = Modifier
                .padding(vertical = AppDimensions.marginSmall)
                .constrainAs(secondLine) {
                    centerHorizontallyTo(secondDot)
                    top.linkTo(secondDot.bottom)
                    bottom.linkTo(thirdDot.top)
                }
                .background(
                    color = if (!approved && !paymentSuccess) {
                        MaterialTheme.colorScheme.outlineVariant
                    } else {
                        MaterialTheme.colorScheme.primary
                    },
                    shape = RoundedCornerShape(AppDimensions.roundRectangleRadius)
                )
                .width(1.dp)
        )

        // Stacks under the first column and shares its start edge, so both titles line up
        // horizontally.
        Column(
            Modifier.constrainAs(paymentRequestConfirmation) {
                start.linkTo(enrollmentRequestTitle.start)
                top.linkTo(enrollmentRequestTitle.bottom)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.classEnrollmentRequestAcceptedTitle),
                modifier = Modifier.padding(horizontal = AppDimensions.marginLarge),
                style = if (!approved && !paymentSuccess) {
                    MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface.copy(alpha = .5f))
                } else {
                    MaterialTheme.typography.titleMedium
                }
            )
            // The body and pay button show only while approved and not yet paid, so the pay button
            // is hidden once paymentSuccess is true.
            if (approved && !paymentSuccess) {
                Text(
                    text = stringResource(R.string.classEnrollmentRequestAcceptedBody),
                    modifier = Modifier.padding(
                        start = AppDimensions.marginLarge,
                        top = AppDimensions.marginSmall,
                        end = AppDimensions.marginLarge
                    ),
                    style = MaterialTheme.typography.bodyMedium
                )
                // No color overrides, so it keeps the button's default filled look, unlike the
                // outlined cancel button. A tap calls payClicked.
                ButtonWithLoading(
                    modifier = Modifier.padding(
                        top = AppDimensions.marginLarge,
                        start = AppDimensions.marginLarge,
                        end = AppDimensions.marginLarge,
                        bottom = AppDimensions.marginLarge
                    ),
                    false,
                    text = stringResource(R.string.payForClassButton),
                    onClick = payClicked
                )
            }
        }
        // Linking both top and bottom to the second column centers this dot on the whole column.
        // When the body and pay button are shown, the dot sits beside the middle of the block, not
        // beside the title.
        Box(
            Modifier
                .constrainAs(secondDot) {
                    start.linkTo(parent.start)
                    top.linkTo(paymentRequestConfirmation.top)
                    bottom.linkTo(paymentRequestConfirmation.bottom)
                }
                .size(10.dp)
                .background(
                    color = if (!approved && !paymentSuccess) {
                        MaterialTheme.colorScheme.surface
                    } else {
                        MaterialTheme.colorScheme.primary
                    },
                    RoundedCornerShape(100.dp)
                )
                .border(
                    width = 1.dp,
                    color = if (!approved && !paymentSuccess) {
                        MaterialTheme.colorScheme.outlineVariant
                    } else {
                        MaterialTheme.colorScheme.primary
                    },
                    shape = RoundedCornerShape(100.dp)
                )
        )
        // Unlike the other markers, this dot depends only on paymentSuccess. With approved=true
        // and paymentSuccess=false it stays hollow while the line above it is already primary.
        Box(
            Modifier
                .padding(end = AppDimensions.marginLarge)
                .constrainAs(thirdDot) {
                    start.linkTo(parent.start)
                    top.linkTo(paymentSuccessRow.top)
                }
                .size(10.dp)
                .background(
                    color = if (!paymentSuccess) {
                        MaterialTheme.colorScheme.surface
                    } else {
                        MaterialTheme.colorScheme.primary
                    },
                    RoundedCornerShape(100.dp)
                )
                .border(
                    width = 1.dp,
                    color = if (!paymentSuccess) {
                        MaterialTheme.colorScheme.outlineVariant
                    } else {
                        MaterialTheme.colorScheme.primary
                    },
                    shape = RoundedCornerShape(100.dp)
                )

        )

        // The row starts at the first dot's end rather than at the title column's start, and it is
        // stretched to the parent end. Its top sits under the second column, so it moves up when
        // that column collapses.
        Row(
            Modifier
                .constrainAs(paymentSuccessRow) {
                    start.linkTo(firstDot.end)
                    end.linkTo(parent.end)
                    top.linkTo(paymentRequestConfirmation.bottom)
                }
                .padding(horizontal = AppDimensions.marginLarge),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.classEnrollmentPaymentSuccessTitle),
                style = if (paymentSuccess) {
                    MaterialTheme.typography.titleMedium
                } else {
                    MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface.copy(alpha = .5f))
                }
            )
            // The emoji and both animations are composed only after payment. The infinite
            // transition starts when paymentSuccess becomes true and is removed from composition
            // if it turns false again.
            if (paymentSuccess) {
                // Both values run on this one transition with identical 300ms linear tweens that
                // reverse. The emoji grows from 1.0x to 1.2x while tilting from 0 to 10 degrees,
                // then returns, so one full back-and-forth takes 600ms.
                val infiniteTransition = rememberInfiniteTransition(label = "")

                // Scale
                val scale1 by infiniteTransition.animateFloat(
                    initialValue = 1f,
                    targetValue = 1.2f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 300, easing = LinearEasing),
                        repeatMode = RepeatMode.Reverse
                    ),
                    label = ""
                )

                // Rotation
                val rotation by infiniteTransition.animateFloat(
                    initialValue = .0f,
                    targetValue = 10f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 300, easing = LinearEasing),
                        repeatMode = RepeatMode.Reverse
                    ),
                    label = ""
                )

                // Scale and rotation are applied in the graphics layer at draw time, so the
                // growing emoji does not change the row's measured size or move neighboring views.
                Text(
                    text = stringResource(R.string.classEnrollmentPaymentSuccessTrueTitleEmoji),
                    modifier = Modifier
                        .padding(start = AppDimensions.marginLarge, end = AppDimensions.marginLarge)
                        .graphicsLayer(
                            scaleX = scale1,
                            scaleY = scale1,
                            rotationZ = rotation
                        ),
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }

        // Only shown after payment. Its start is linked to the first dot and its end to the row's
        // end, so it wraps within the same width as the success row.
        if (paymentSuccess) {
            Text(
                text = stringResource(R.string.classEnrollmentPaymentSuccessBody),
                modifier = Modifier
                    .constrainAs(paymentSuccessBody) {
                        start.linkTo(firstDot.end)
                        end.linkTo(paymentSuccessRow.end)
                        top.linkTo(paymentSuccessRow.bottom)
                    }
                    .padding(
                        start = AppDimensions.marginLarge,
                        top = AppDimensions.marginSmall,
                        end = AppDimensions.marginLarge,
                    ),
                style = MaterialTheme.typography.bodyMedium
            )
        }

    }
}
