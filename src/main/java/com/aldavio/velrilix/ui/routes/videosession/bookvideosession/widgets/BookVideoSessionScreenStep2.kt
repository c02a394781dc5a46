/*
 * Shows the step of booking a video session where the request waits for the teacher's approval, as
 * one scrollable column: a title, an illustration, a body text, a cancel-request button and a
 * small footnote. It holds no state of its own. The button is its only interaction, and it hands
 * the given session id back to the caller through onCancelRequestClicked. Spacing comes from the
 * shared AppDimensions values and the caller's modifier.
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
import androidx.compose.ui.unit.dp
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonWithLoading
import com.aldavio.velrilix.R

/**
 * The caller decides what cancelling does; this screen only passes sessionId through unchanged
 * when the button is tapped.
 */
@Composable
fun BookVideoSessionScreenStep2(
    modifier: Modifier,
    sessionId: String,
    onCancelRequestClicked: (String) -> Unit,
) {
    // verticalScroll is chained onto the caller's modifier, so the content can scroll when it is
    // taller than the space given, for example on small screens or with large font scales.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.bookVideSessionWaitForTeacherApprovalTitleLabel),
            modifier = Modifier.padding(
                start = AppDimensions.screenMarginSide,
                top = 32.dp,
                end = AppDimensions.screenMarginSide,
                bottom = AppDimensions.marginSmall,
            ),
            style = MaterialTheme.typography.headlineMedium.copy(
                fontWeight = FontWeight.SemiBold,
            ),
        )

        // The width is capped at 364.dp and the image is centered, so on wide screens it stops
        // growing while the texts stay start-aligned. A null contentDescription marks it as
        // decorative for accessibility services.
        Image(
            painter = painterResource(id = R.drawable.il_book_video_session_step2),
            modifier = Modifier
                .widthIn(max = 364.dp)
                .padding(
                    horizontal = AppDimensions.screenMarginSide,
                    vertical = AppDimensions.marginMedium
                )
                .align(Alignment.CenterHorizontally),
            contentDescription = null,
        )

        Text(
            text = stringResource(id = R.string.bookVideSessionWaitForTeacherApprovalBodyLabel),
            modifier = Modifier.padding(
                horizontal = AppDimensions.screenMarginSide,
                vertical = AppDimensions.marginMedium,
            ),
            style = MaterialTheme.typography.bodyLarge,
        )

        // isLoading is always false here, so the button never shows a loading state. Its bottom
        // padding is twice marginLarge, which leaves extra space before the footnote.
        ButtonWithLoading(
            modifier = Modifier
                .padding(
                    start = AppDimensions.screenMarginSide,
                    top = AppDimensions.marginLarge,
                    end = AppDimensions.screenMarginSide,
                    bottom = AppDimensions.marginLarge * 2,
                )
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            isLoading = false,
            text = stringResource(id = R.string.bookVideSessionScheduleCallCancelRequestButtonLabel),
            containerColor = MaterialTheme.colorScheme.secondaryContainer,
            onContainerColor = MaterialTheme.colorScheme.onSecondaryContainer,
            onClick = {
                onCancelRequestClicked(sessionId)
            },
        )

        // The footnote uses bodySmall and the muted onSurfaceVariant color to set it apart from
        // the main body text above the button.
        Text(
            text = stringResource(id = R.string.bookVideSessionWaitForTeacherApprovalBody2Label),
            modifier = Modifier.padding(
                start = AppDimensions.screenMarginSide,
                top = AppDimensions.marginSmall,
                end = AppDimensions.screenMarginSide,
                bottom = AppDimensions.marginLarge,
            ),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
