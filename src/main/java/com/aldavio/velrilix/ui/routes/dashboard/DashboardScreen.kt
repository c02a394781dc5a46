/*
 * Lays out the teacher dashboard as a scrolling column of bordered, clickable boxes built from
 * DashboardViewModel.UiState. The box texts come from state.dashboard and
 * state.upcomingSessionsCount, and either may be null. When data is missing, a box falls back to a
 * fixed string, drops its count, or shows no body line.
 */
package com.aldavio.velrilix.ui.routes.dashboard

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrilix.android.data.utils.toCurrencyString
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.videosession.sessionpreferences.toDayString
import com.aldavio.velrilix.ui.routes.videosession.sessionpreferences.toTimeString

/**
 * One box per teacher page: school, earnings, upcoming sessions, session preferences and bank
 * details. Each box opens its page through its callback; the earnings and session preferences
 * boxes show the cached dashboard's values.
 */
@Composable
fun DashboardScreen(
    state: DashboardViewModel.UiState,
    onSchoolBoxClicked: () -> Unit,
    onYourEarningsBoxClicked: () -> Unit,
    onUpcomingSessionsBoxClicked: () -> Unit,
    onSessionPreferencesClicked: () -> Unit,
    onBankDetailsClicked: () -> Unit,
    paddingValues: PaddingValues
) {
    // The first padding applies the Scaffold insets before scrolling and the second applies after
    // it, so the vertical margin scrolls with the boxes.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .verticalScroll(rememberScrollState())
            .padding(vertical = AppDimensions.marginMedium)
    ) {
        // With no dashboard or no school, the body falls back to a fixed string.
        DashboardBox(
            label = stringResource(R.string.dashboardSchoolCommunityLabel),
            body = state.dashboard?.school?.name ?: stringResource(R.string.dashboardSchoolCommunityBody),
            onClick = onSchoolBoxClicked
        )
        // With no dashboard or no total, the body is null and DashboardBox shows only the label.
        DashboardBox(
            label = stringResource(R.string.dashboardYourEarningsLabel),
            body = state.dashboard?.totalEarnings?.toCurrencyString(),
            onClick = onYourEarningsBoxClicked
        )
        // For example, a count of 3 adds " (3)" to the label. A null count adds nothing, while 0
        // still shows " (0)".
        DashboardBox(
            label = stringResource(R.string.dashboardUpcomingSessionsLabel) +
                (state.upcomingSessionsCount?.let { " ($it)" } ?: ""),
            body = stringResource(R.string.dashboardUpcomingSessionsBody),
            onClick = onUpcomingSessionsBoxClicked
        )
        // Once days or hours are saved, the box shows them with the price, e.g. "₹450 · Tue, Wed · 9 AM, 10 AM"
        DashboardBox(
            label = stringResource(R.string.dashboardSessionPreferencesLabel),
            body = state.dashboard?.sessionPreferences
                ?.takeIf { it.preferredDays.isNotEmpty() || it.preferredTimes.isNotEmpty() }
                ?.let { prefs ->
                    listOf(
                        "\u20B9" + prefs.price,
                        prefs.preferredDays.mapNotNull { it.toIntOrNull() }.sorted().joinToString { it.toDayString() },
                        prefs.preferredTimes.mapNotNull { it.toIntOrNull() }.sorted().joinToString { it.toTimeString() }
                    ).joinToString(" · ")
                } ?: stringResource(R.string.dashboardSessionPreferencesBody),
            onClick = onSessionPreferencesClicked
        )
        // The bank details box uses only fixed strings and does not read state.
        DashboardBox(
            label = stringResource(R.string.dashboardBankDetailsLabel),
            body = stringResource(R.string.dashboardBankDetailsBody),
            onClick = onBankDetailsClicked
        )
    }
}

/**
 * The border uses the same rounded shape as the clip, so the outline and the clipped tap ripple
 * follow the corners. The outer padding comes before clickable, so the margins do not take taps.
 * The inner padding comes after clickable, so the whole bordered area responds.
 */
@Composable
private fun DashboardBox(label: String, body: String?, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginMedium)
            .clip(RoundedCornerShape(AppDimensions.roundRectangleMediumRadius))
            .border(
                1.dp,
                MaterialTheme.colorScheme.outlineVariant,
                RoundedCornerShape(AppDimensions.roundRectangleMediumRadius)
            )
            .clickable(onClick = onClick)
            .padding(AppDimensions.marginLarge)
    ) {
        Text(text = label, style = MaterialTheme.typography.titleMedium)
        // When body is null the second line is left out, so that box is shorter than the others.
        body?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = AppDimensions.marginSmall),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
