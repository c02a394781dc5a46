/*
 * Shows the first step of booking a video session as a scrolling column with a headline, a body
 * line whose wording depends on the number of free sessions, a second body line and a full-width
 * button. The function keeps no state of its own. The caller supplies the count, and the button
 * only reports the tap through the callback, so the caller decides what happens next.
 */
package com.aldavio.velrilix.ui.routes.videosession.bookvideosession.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonWithLoading
import com.aldavio.velrilix.R

/**
 * The caller's modifier is applied only to the outer column, while each child builds its padding
 * from a fresh Modifier.
 */
@Composable
fun BookVideoSessionScreenStep0(
    modifier: Modifier,
    freeSessionsCount: Int,
    onBookFreeSessionClicked: () -> Unit,
) {
    // rememberScrollState keeps the scroll offset across recompositions, and the caller's modifier
    // comes before verticalScroll, so its size limits bound the scrolling area.
    Column(
        modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title
        Text(
            text = stringResource(R.string.bookVideSessionFreeSessionsTitleLabel),
            modifier = Modifier.padding(
                start = AppDimensions.screenMarginSide,
                top = 32.dp,
                end = AppDimensions.screenMarginSide,
                bottom = AppDimensions.marginSmall
            ),
            style = MaterialTheme.typography.headlineMedium.copy(
                fontWeight = FontWeight.SemiBold
            )
        )
        // freeSessionsCount is passed twice: count picks the plural form and the trailing argument
        // fills the format placeholder, so 1 and 3 can use different wording, each showing its own
        // number.
        Text(
            text = pluralStringResource(
                id = R.plurals.bookVideSessionFreeSessionsBodyLabel,
                count = freeSessionsCount,
                freeSessionsCount
            ),
            modifier = Modifier
                .padding(
                    horizontal = AppDimensions.screenMarginSide,
                    vertical = AppDimensions.marginMedium
                ),
            style = MaterialTheme.typography.bodyLarge
        )
        Text(
            text = stringResource(R.string.bookVideSessionFreeSessionsBody2Label),
            modifier = Modifier
                .padding(
                    horizontal = AppDimensions.screenMarginSide,
                    vertical = AppDimensions.marginMedium
                ),
            style = MaterialTheme.typography.bodyLarge
        )
        // isLoading is always false here, so the button never shows progress. The bottom padding
        // is twice marginLarge, and CenterHorizontally overrides the column's Start alignment for
        // this child only.
        ButtonWithLoading(
            Modifier
                .padding(
                    top = AppDimensions.marginLarge,
                    start = AppDimensions.screenMarginSide,
                    end = AppDimensions.screenMarginSide,
                    bottom = AppDimensions.marginLarge * 2
                )
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally),
            isLoading = false,
            text = stringResource(id = R.string.bookVideSessionFreeSessionsNextButton),
            containerColor = MaterialTheme.colorScheme.secondaryContainer,
            onContainerColor = MaterialTheme.colorScheme.onSecondaryContainer,
            onClick = { onBookFreeSessionClicked() }
        )
    }
}
