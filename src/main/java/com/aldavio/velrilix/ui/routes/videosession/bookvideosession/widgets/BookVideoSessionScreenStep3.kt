/*
 * Draws the last step of booking a video session as a vertically scrollable column with a title,
 * an illustration, a body message, an action button and a footnote. The body message and the
 * button label are picked by the same test. That test treats the booking as paid only when the
 * price is set, is not zero and no free sessions remain. Pressing the button passes the session id
 * back to the caller through onPayClicked.
 */
package com.aldavio.velrilix.ui.routes.videosession.bookvideosession.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonWithLoading
import com.aldavio.velrilix.R

/**
 * A freeSessionsCount of zero or less means no free sessions are left. A null or zero price is
 * shown as free whatever the count.
 */
@Composable
fun BookVideoSessionScreenStep3(modifier : Modifier, sessionId : String, freeSessionsCount : Int, sessionPrice : Double?, onPayClicked : (String) -> Unit) {
    Column(modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // With maxLines 1 and Clip, a long title is cut off at the edge instead of wrapping.
        Text(text = stringResource(R.string.bookVideSessionConfirmTitleLabel),
            style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.SemiBold),
            modifier = Modifier.padding(start = AppDimensions.screenMarginSide,
                top = 32.dp,
                end = AppDimensions.screenMarginSide,
                bottom = AppDimensions.marginSmall),
            overflow = TextOverflow.Clip, maxLines = 1)
        // The picture is decorative, so contentDescription is null and screen readers skip it. Its
        // width is capped at 364dp and it is centered even though the column aligns to the start.
        Image(
            painter = painterResource(R.drawable.il_book_video_session_step3),
            contentDescription = null,
            modifier = Modifier.widthIn(max = 364.dp).padding(horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginMedium)
                .align(alignment = Alignment.CenterHorizontally)
        )
        // For example, price 25.0 with freeSessionsCount 0 gives the paid text. With
        // freeSessionsCount 1, or with price 0.0, it gives the free text.
        val message : String = if (sessionPrice != null && sessionPrice != 0.0 && freeSessionsCount <= 0) stringResource(R.string.bookVideSessionConfirmBodyLabel)
        else stringResource(R.string.bookVideSessionConfirmBodyFreeLabel)
        Text(
            text = message,
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.padding(horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginMedium)
        )
        // toInt() drops the fraction, so a price of 19.99 is shown as "19". The smart cast to a
        // non-null Double holds because sessionPrice is a parameter.
        val submitButtonText : String = if (sessionPrice != null && sessionPrice != 0.0 && freeSessionsCount <= 0) stringResource(R.string.bookVideSessionScheduleConfirmMakePaymentButtonLabel, sessionPrice.toInt().toString())
            else stringResource(R.string.bookVideSessionScheduleConfirmWithoutPaymentButtonLabel)
        // isLoading is always false here, so the button never shows its loading state. The click
        // hands back only sessionId, not the price.
        ButtonWithLoading(
            onClick = {onPayClicked.invoke(sessionId)},
            isLoading = false,
            text = submitButtonText,
            modifier = Modifier.padding(start = AppDimensions.screenMarginSide, top = AppDimensions.marginLarge,
                end = AppDimensions.screenMarginSide, bottom = AppDimensions.marginLarge * 2).fillMaxWidth().align(Alignment.CenterHorizontally)
        )
        Text(
            text = stringResource(R.string.bookVideSessionWaitForTeacherApprovalBody2Label),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.padding(top = AppDimensions.marginSmall, bottom = AppDimensions.marginLarge, start = AppDimensions.screenMarginSide, end = AppDimensions.screenMarginSide)
        )
    }
}
