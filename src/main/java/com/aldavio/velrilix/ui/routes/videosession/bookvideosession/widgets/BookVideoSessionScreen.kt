/*
 * Renders the video-session booking flow as one screen whose content is picked by a step number
 * derived from the view model state. The step comes from the status of the first pending session.
 * When there is no session or its status is not recognised, it comes from whether the free session
 * was acknowledged and how many free sessions remain. Each step's widget gets only the caller's
 * callbacks it needs, and no state is remembered here, so every change arrives as a new uiState. A
 * loading overlay can cover whichever step is showing.
 */
package com.aldavio.velrilix.ui.routes.videosession.bookvideosession.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.velrilix.android.data.cloud.response.SessionsResponse
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.videosession.bookvideosession.BookVideoSessionViewModel
import com.aldavio.velrilix.ui.routes.videosession.detail.widgets.SessionDetailScreen

import java.time.OffsetDateTime

import unnamed.BookVideoSessionProgress

/**
 * Every user action is forwarded through the lambda parameters, and the screen is redrawn from the
 * next uiState rather than from anything updated locally.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookVideoSessionScreen(
    uiState: BookVideoSessionViewModel.UiState,
    onBookFreeSessionClicked: () -> Unit,
    onSendRequestClicked: (String, String, OffsetDateTime, Double) -> Unit,
    onCancelRequestClicked: (String) -> Unit,
    onConfirmBookingClicked: (SessionsResponse) -> Unit,
    onBack: () -> Unit,
    onMessageClicked: (String) -> Unit,
    onJoinCallClicked: (SessionsResponse) -> Unit
) {
    // Only the first pending session drives the flow, and every step below reads that same first
    // entry, so any later entries in the list are never shown.
    val currentPendingSession = uiState.pendingSessions.firstOrNull()
    
    // 0 = Intro, 1 = Booking Form, 2 = Pending, 3 = Approved, 4 = Confirmed (Booked)
    val currentStep = run {
        // A non-null session does not by itself mean a later step: its status still has to match
        // one of the known values.
        if (currentPendingSession != null) {
            // Status is compared lowercased, so "Approved" and "approved" both give step 3. Any
            // other status falls back to the same choice made when there is no pending session.
            when (currentPendingSession.status.lowercase()) {
                "confirmed" -> 4
                "accepted", "approved" -> 3
                "pending" -> 2
                else -> if (uiState.acknowledgedFreeSession || uiState.freeSessionsCount <= 0) 1 else 0
            }
        } else {
            // Example: with no pending session, freeSessionsCount 2 and the free session not
            // acknowledged, this gives 0 (intro). Once it is acknowledged, or with a count of 0 or
            // below, it gives 1 (request form).
            if (uiState.acknowledgedFreeSession || uiState.freeSessionsCount <= 0) 1 else 0
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.bookSessionScreenTitle)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(painter = painterResource(R.drawable.back), contentDescription = "Back")
                    }
                }
            )
        }
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            
            Column() {
                // Show progress bar only if steps are applicable (Steps 1-3)
                // For the "Booked" state (Step 4), a success title is shown instead
                if (currentStep != 4) {
                    // Step 0 gets neither a progress bar nor a title, so the intro content starts
                    // at the top of the column.
                    if (currentStep != 0) {
                        // The progress widget receives the step number as is, so it only ever sees
                        // 1, 2 or 3.
                        BookVideoSessionProgress(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 0.dp,
                                    top = AppDimensions.marginLarge,
                                    end = 0.dp,
                                    bottom = AppDimensions.marginSmall
                                ),
                            currentStep = currentStep
                        )
                    }
                } else {
                    // Success Title for Step 4
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 0.dp,
                                top = AppDimensions.marginLarge,
                                end = 0.dp,
                                bottom = AppDimensions.marginSmall
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The align modifier on the text overrides the box's TopStart alignment,
                        // centring the booked title horizontally within the full-width box.
                        Text(
                            text = stringResource(R.string.bookVideSessionSessionBookedTitle),
                            modifier = Modifier.align(Alignment.Center)
                                .padding(horizontal = AppDimensions.screenMarginSide, vertical = 0.dp),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold)
                        )
                    }
                }
                
                // Each branch matches one value the run block can produce. As a statement, the
                // when needs no else.
                when (currentStep) {
                    0 -> {
                        // Intro
                        BookVideoSessionScreenStep0(
                            modifier = Modifier,
                            onBookFreeSessionClicked = onBookFreeSessionClicked,
                            freeSessionsCount = uiState.freeSessionsCount
                        )
                    }
                    1 -> {
                        // Request form
                        BookVideoSessionScreenStep1(
                            modifier = Modifier,
                            onSendRequestClicked = onSendRequestClicked,
                            uiState = uiState
                        )
                    }
                    // Steps 2, 3 and 4 are only reached when currentPendingSession is non-null, so
                    // the list is non-empty in these branches and first() has an element to
                    // return.
                    2 -> {
                        // Pending
                        val pending = uiState.pendingSessions
                        BookVideoSessionScreenStep2(
                            modifier = Modifier,
                            onCancelRequestClicked = onCancelRequestClicked,
                            sessionId = pending.first().id
                        )
                    }
                    // The lambda ignores its sessionId argument and passes the whole first pending
                    // session, because the confirm callback needs the full SessionsResponse rather
                    // than an id.
                    3 -> {
                        // Approved
                        BookVideoSessionScreenStep3(
                            modifier = Modifier,
                            onPayClicked = { sessionId ->
                                // Action: Click "Confirm Booking"
                                 onConfirmBookingClicked(uiState.pendingSessions[0])
                            },
                            sessionId = uiState.pendingSessions.first().id,
                            freeSessionsCount = uiState.freeSessionsCount,
                            sessionPrice = uiState.pendingSessions.first().price
                        )
                    }
                    4 -> {
                        // Confirmed (Booked)
                        // We reuse SessionDetailScreen here
                        val user = uiState.authUser
                        // If authUser is null, step 4 shows only the booked title with nothing
                        // below it.
                        if (user != null && currentPendingSession != null) {
                             // Arguments are positional. The empty lambda leaves that action doing
                             // nothing here, while the last callback is wrapped so that joining
                             // always uses the session this screen is showing.
                             SessionDetailScreen(
                                 Modifier,
                                 user,
                                 currentPendingSession,
                                 false,
                                 false,
                                 onMessageClicked,
                                 { },
                                 {
                                     onJoinCallClicked(currentPendingSession)
                                 }
                             )
                        }
                    }
                }
            }

            // The overlay is drawn after the Column inside the same Box, so it stacks on top. Its
            // filled background hides the step content and swallows nothing else about its layout.
            // RoundedCornerShape(0) keeps the corners square.
            if (uiState.isLoading) {
                Box(
                    modifier = Modifier.fillMaxSize()
                        .background(MaterialTheme.colorScheme.background, RoundedCornerShape(0))
                ) {
                     // The spinner is centred in the full-size overlay, regardless of which step
                     // is underneath.
                     CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
        }
    }
}
