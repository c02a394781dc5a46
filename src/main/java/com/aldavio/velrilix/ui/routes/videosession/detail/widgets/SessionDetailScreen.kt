/*
 * Renders the detail page of one video session as a single scrolling column. Each section is
 * chosen from the session's status string, its timestamp and whether the signed-in user is the
 * session's teacher. Status banners come first, followed by an accept/reject card for a teacher's
 * pending session, the title and description, the list of people with message buttons, a date and
 * time box, an optional price row and, for confirmed sessions, a join button. The screen holds no
 * state of its own: loading flags arrive as parameters and every action goes back through the
 * callbacks, with an analytics event logged before accept, reject and join. UserInfoRow draws one
 * person's avatar, name and message button.
 */
package com.aldavio.velrilix.ui.routes.videosession.detail.widgets

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.Coil
import com.velrilix.android.data.cloud.response.SessionsResponse
import com.velrilix.android.data.cloud.response.SimpleUserResponse
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.AnalyticsUtils
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AutoResizeText
import com.velrilix.android.signin.ui.theme.ButtonIcon
import com.velrilix.android.signin.ui.theme.ButtonWithLoading
import com.velrilix.android.signin.ui.theme.SecondaryButton
import com.velrilix.android.signin.ui.theme.onTertiaryFixedBasedOnTheme
import com.velrilix.android.signin.ui.theme.tertiaryFixedBasedOnTheme
import com.velrilix.android.signin.ui.widgets.AsyncCoilImage
import com.aldavio.velrilix.R
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * Stateless screen that recomposes whenever the caller passes a new session or new loading flags.
 * The two loading flags are separate, so the caller can show a spinner on the reject button and
 * the accept button independently.
 */
@Composable
fun SessionDetailScreen(
    modifier: Modifier,
    authUser: User,
    session: SessionsResponse,
    isLoadingSessionApproval: Boolean,
    isLoadingSessionRejection: Boolean,
    onMessageClicked: (String) -> Unit,
    onApproveSessionClicked: (Boolean) -> Unit,
    onJoinCallClicked: () -> Unit
) {
    // Upper-casing once here lets every status comparison below ignore case, so a server value of
    // "confirmed" still matches "CONFIRMED".
    val status = session.status.uppercase()

    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .widthIn(max = 700.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Only these two statuses show the error-colored banner, and both use the same cancelled
        // label.
        if (status == "CANCELLED" || status == "REJECTED") {
            Box(
                modifier = Modifier.fillMaxWidth().padding(bottom = AppDimensions.marginLarge)
                    .background(MaterialTheme.colorScheme.errorContainer)
            ) {
                Text(
                    stringResource(R.string.videoSessionDetailScreenCancelledLabel), modifier = Modifier.align(Alignment.Center)
                        .padding(horizontal = AppDimensions.marginLarge, vertical = AppDimensions.marginMedium),
                    color = MaterialTheme.colorScheme.onErrorContainer,
                    style = MaterialTheme.typography.titleSmall
                )
            }
        }

        // True only when the per-user status entries contain this user's uid mapped to exactly
        // "COMPLETED"; a null entry set yields false. This check is independent of the session
        // status, so a CONFIRMED session can still show the partial-completion banner for this
        // user.
        val isUserCompleted = session.userStatus?.any { it.key == authUser.uid && it.value == "COMPLETED" } ?: false
        val isFinished = status == "COMPLETED" || status == "FINISHED"

        // Because this check is separate from the cancelled check, a CANCELLED or REJECTED session
        // where this user is marked COMPLETED shows both banners, one above the other.
        if (isFinished || isUserCompleted) {
            Box(
                modifier = Modifier.fillMaxWidth().padding(bottom = AppDimensions.marginLarge)
                    .background(Color(0xFF78CC80))
            ) {
                // A session-wide COMPLETED or FINISHED status takes priority; the partial label
                // appears only when the user alone is marked completed.
                val finishedLabel = if (isFinished) {
                    stringResource(R.string.videoSessionDetailScreenCompletedLabel)
                } else {
                    stringResource(R.string.videoSessionDetailScreenPartiallyCompletedLabel)
                }
                // AutoResizeText with maxLines = 1 is used here, presumably so a long label stays
                // on one line instead of wrapping inside the fixed-color banner.
                AutoResizeText(
                    text = finishedLabel, modifier = Modifier.align(Alignment.Center)
                        .padding(horizontal = AppDimensions.marginLarge, vertical = AppDimensions.marginMedium),
                    fontSize = MaterialTheme.typography.titleSmall.fontSize, color = Color.White,
                    maxLines = 1, style = MaterialTheme.typography.titleSmall
                )
            }
        }

        // The accept/reject card appears only for the session's teacher while the status is
        // PENDING; students never see it.
        if (session.teacher.id == authUser.uid && status == "PENDING") {
            Box(
                modifier = Modifier.fillMaxWidth()
                    .padding(
                        start = AppDimensions.screenMarginSide, top = AppDimensions.screenMarginTop,
                        end = AppDimensions.screenMarginSide, bottom = AppDimensions.marginLarge
                    )
                    .background(
                        tertiaryFixedBasedOnTheme(),
                        RoundedCornerShape(AppDimensions.roundRectangleMediumRadius)
                    )
            ) {
                Column(modifier = Modifier.padding(AppDimensions.marginLarge)) {
                    // Only the first student is named in the prompt; with an empty student list
                    // the name falls back to an empty string rather than failing.
                    val studentName = session.students.firstOrNull()?.name ?: ""
                    val pendingString = stringResource(R.string.videoSessionDetailScreenPendingLabel, studentName)
                    Text(
                        pendingString,
                        color = onTertiaryFixedBasedOnTheme(),
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Spacer(modifier = Modifier.size(AppDimensions.marginLarge))
                    Row(
                        modifier = Modifier.align(Alignment.End), verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        ButtonWithLoading(
                            modifier = Modifier.padding(end = AppDimensions.marginLarge),
                            isLoading = isLoadingSessionRejection,
                            text = stringResource(R.string.videoSessionDetailScreenRejectButton)
                        ) {
                            // The event is logged before the callback so the click is recorded
                            // even if the caller's handling of the rejection fails.
                            AnalyticsUtils.logEvent(
                                "video_session_reject_button_clicked",
                                mapOf(
                                    "session_id" to session.id,
                                    "user_id" to authUser.location?.name.orEmpty()
                                )
                            )

                            // Rejecting and accepting share one callback, told apart by this flag:
                            // false means reject, true means accept.
                            onApproveSessionClicked(false)
                        }
                        ButtonWithLoading(
                            modifier = Modifier,
                            isLoading = isLoadingSessionApproval,
                            text = stringResource(R.string.videoSessionDetailScreenAcceptButton)
                        ) {
                            AnalyticsUtils.logEvent(
                                "video_session_accept_button_clicked",
                                mapOf(
                                    "session_id" to session.id,
                                    "user_id" to authUser.location?.name.orEmpty()
                                )
                            )

                            // Passing true marks acceptance; the caller is expected to update
                            // isLoadingSessionApproval to show progress on this button.
                            onApproveSessionClicked(true)
                        }
                    }
                }
            }
        }

        Text(
            session.title,
            modifier = Modifier.padding(
                horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.screenMarginTop
            ),
            style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.SemiBold)
        )
        Text(
            session.description ?: "",
            modifier = Modifier.padding(
                start = AppDimensions.screenMarginSide, end = AppDimensions.screenMarginSide,
                bottom = AppDimensions.screenMarginTop
            ),
            style = MaterialTheme.typography.bodyLarge
        )

        // The teacher sees every student with a pluralized heading, for example a count of 3
        // selects the plural form for three; anyone else sees only the teacher.
        if (authUser.uid == session.teacher.id) {
            Text(
                pluralStringResource(R.plurals.videoSessionDetailScreenStudentsLabel, session.students.size),
                modifier = Modifier.padding(
                    start = AppDimensions.screenMarginSide, end = AppDimensions.screenMarginSide,
                    bottom = AppDimensions.screenMarginTop
                ),
                style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Medium)
            )
            // Each student gets its own row, and tapping its message button sends that student's
            // id to onMessageClicked.
            session.students.forEach {
                UserInfoRow(
                    modifier = Modifier.padding(
                        start = AppDimensions.screenMarginSide, end = AppDimensions.screenMarginSide,
                        bottom = AppDimensions.screenMarginTop
                    ),
                    userName = it.name, userImageUrl = it.pictureUrl
                ) {
                    // The id falls back to _id when id is null, so the callback always receives
                    // one of the two identifiers.
                    onMessageClicked(it.id ?: it._id)
                }
            }
        } else {
            Text(
                stringResource(R.string.videoSessionDetailScreenTeacherLabel),
                modifier = Modifier.padding(
                    start = AppDimensions.screenMarginSide, end = AppDimensions.screenMarginSide,
                    bottom = AppDimensions.screenMarginTop
                ),
                style = MaterialTheme.typography.titleLarge
            )
            UserInfoRow(
                modifier = Modifier.padding(
                    start = AppDimensions.screenMarginSide, end = AppDimensions.screenMarginSide,
                    bottom = AppDimensions.screenMarginTop
                ),
                userName = session.teacher.name, userImageUrl = session.teacher.pictureUrl
            ) {
                // Same id fallback as for students, applied to the teacher.
                onMessageClicked(session.teacher.id ?: session.teacher._id)
            }
        }

        Box(
            modifier = Modifier.fillMaxWidth()
                .padding(
                    start = AppDimensions.screenMarginSide, top = AppDimensions.marginLarge,
                    end = AppDimensions.screenMarginSide, bottom = AppDimensions.marginLarge
                )
        ) {
            Row(
                modifier = Modifier.fillMaxSize()
                    .border(1.dp, MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(8.dp))
                    .align(Alignment.Center)
                    .padding(horizontal = AppDimensions.marginLarge, vertical = AppDimensions.marginLarge),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
            ) {
                // The pattern "h a" gives an hour without leading zero plus the AM/PM marker, for
                // example 14:30 becomes "2 PM"; minutes are dropped.
                val formatter = DateTimeFormatter.ofPattern("h a")
                val startTimeInFormat = session.sessionTimestamp.toLocalTime().format(formatter)
                // The end time is always shown as one hour after the start, whatever the real
                // session length, so a 14:00 start shows "2 PM" to "3 PM".
                val endTimeInFormat = session.sessionTimestamp.plusHours(1).toLocalTime().format(formatter)
                // Builds a three-letter day from the enum name, not from the locale: TUESDAY
                // becomes "TUE", then "tue", then "Tue".
                val day = session.sessionTimestamp.dayOfWeek.name.take(3).lowercase().replaceFirstChar { it.uppercase() }
                val timeLabel = stringResource(R.string.videoSessionDetailScreenTimeLabel, day, startTimeInFormat, endTimeInFormat)

                // Same trimming for the month: MARCH becomes "Mar", passed with the day of month,
                // for example 5, into the date label.
                val month = session.sessionTimestamp.month.name.take(3).lowercase().replaceFirstChar { it.uppercase() }
                val dateLabel = stringResource(R.string.videoSessionDetailScreenDateLabel, session.sessionTimestamp.dayOfMonth, month)

                Text(dateLabel, modifier = Modifier.weight(1f), style = MaterialTheme.typography.headlineMedium)
                Text(
                    timeLabel, modifier = Modifier, color = MaterialTheme.colorScheme.secondary,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }

        Spacer(modifier = Modifier.size(AppDimensions.marginLarge * 3))

        // The price row is hidden when the price is null or zero or less, so a free session shows
        // nothing here.
        if (session.price != null && session.price!! > 0) {
            Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                Text(
                    stringResource(R.string.videoSessionDetailScreenPriceLabel),
                    modifier = Modifier.padding(
                        start = AppDimensions.screenMarginSide,
                        end = AppDimensions.screenMarginSide,
                        bottom = AppDimensions.marginLarge
                    ).weight(1f),
                    style = MaterialTheme.typography.bodyLarge
                )
                Text(
                    stringResource(R.string.videoSessionDetailScreenPriceAmountLabel, session.price!!),
                    modifier = Modifier.padding(
                        start = AppDimensions.screenMarginSide,
                        end = AppDimensions.screenMarginSide,
                        bottom = AppDimensions.marginLarge
                    ),
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }

        // Only the exact status CONFIRMED shows the join button; PENDING, COMPLETED and others
        // show no join action at all.
        val isConfirmedSession = status == "CONFIRMED"
        // Joining is allowed from 24 hours before the session start
        val canJoinCall = (session.sessionTimestamp.toInstant().toEpochMilli() - System.currentTimeMillis()) <= 24 * 60 * 60 * 1000
        // The context and the error text are read here, during composition, because the click
        // lambda below is not composable and cannot call LocalContext or stringResource itself.
        val context = LocalContext.current
        val joinCallErrorMessage = stringResource(R.string.videoSessionDetailScreenJoinCallButtonError)

        if (isConfirmedSession) {
            ButtonWithLoading(
                modifier = Modifier.fillMaxWidth()
                    .padding(
                        start = AppDimensions.screenMarginSide, top = AppDimensions.screenMarginTop,
                        end = AppDimensions.screenMarginSide, bottom = AppDimensions.screenMarginBottom
                    ),
                isLoading = false,
                text = stringResource(R.string.videoSessionDetailScreenJoinCallButton),
                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                onContainerColor = MaterialTheme.colorScheme.onSecondaryContainer
            ) {
                // The check uses the value computed at the last recomposition. For example, a
                // session starting in 30 hours gives 108,000,000 ms, above the 86,400,000 ms
                // limit, so a toast appears; a session whose start has already passed gives a
                // negative difference and is allowed.
                if (canJoinCall) {
                    AnalyticsUtils.logEvent(
                        "video_session_join_call_button_clicked",
                        mapOf(
                            "session_id" to session.id,
                            "user_id" to authUser.location?.name.orEmpty()
                        )
                    )

                    onJoinCallClicked()
                } else {
                    // Outside the window the button stays visible and tappable, but it only shows
                    // a short toast and never calls onJoinCallClicked.
                    Toast.makeText(
                        context,
                        joinCallErrorMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}

/**
 * One row per person: a round avatar on the left, the name filling the middle, and a message
 * button on the right. The click is forwarded without arguments, so the caller's lambda must
 * already hold the person's id.
 */
@Composable
private fun UserInfoRow(
    modifier: Modifier,
    userName: String,
    userImageUrl: String?,
    onMessageClicked: () -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Profile picture of the user
        Box(
            modifier = Modifier
                .size(48.dp)
                .border(1.dp, MaterialTheme.colorScheme.onBackground, RoundedCornerShape(100.dp))
        ) {
            // The context is read inside the Box so it can be passed both to the image loader and
            // to the image widget.
            val context = LocalContext.current

            // A corner radius of 100.dp on a 48.dp box is larger than half the size, so the clip
            // is a full circle; a null URL is passed on as an empty string.
            AsyncCoilImage(
                Modifier.clip(RoundedCornerShape(100.dp)).fillMaxSize(),
                contentDescription = "",
                imageLoader = Coil.imageLoader(LocalContext.current),
                contentScale = ContentScale.Crop,
                context = context,
                thisImageUri = userImageUrl ?: ""
            )
        }

        // The weight of 1f makes the name take all leftover width, pushing the message button to
        // the row's end; the button is limited to 141.dp wide.
        Text(
            userName,
            modifier = Modifier
                .padding(start = AppDimensions.screenMarginSide, end = AppDimensions.screenMarginSide)
                .align(Alignment.CenterVertically)
                .weight(1f),
            style = MaterialTheme.typography.titleMedium
        )
        // Message button
        SecondaryButton(
            modifier = Modifier
                .widthIn(max = 141.dp)
                .align(Alignment.CenterVertically),
            text = stringResource(R.string.videoSessionDetailScreenMessageButton),
            icon = ButtonIcon(R.drawable.ic_message, false),
            onClick = {
                onMessageClicked()
            })
    }
}

/**
 * Sample data for trying the screen: a student user, one teacher and one student with empty
 * picture URLs.
 */
@Composable
private fun PreviewSessionDetailScreen() {
    val authUser = User.Student.empty()
    val teacher = SimpleUserResponse(
        "1", publicId = "teacher-public-id", name = "Teacher Name",
        pictureUrl = ""
    )
    val student = SimpleUserResponse(
        "2", publicId = "student-public-id", name = "Student Name",
        pictureUrl = ""
    )
    // The session uses the current time as its timestamp and CONFIRMED status, so the join button
    // is shown and its time check passes; the final argument of 0.0 fails the price check if it is
    // the price.
    val session = SessionsResponse(
        "1",
        "Session Title",
        "Session Description",
        OffsetDateTime.now(),
        teacher,
        listOf(student),
        null,
        "CONFIRMED",
        null,
        null,
        0.0
    )

    // The callbacks are empty, so taps in this sample only log analytics events or show the toast.
    SessionDetailScreen(
        modifier = Modifier,
        authUser = authUser,
        session = session,
        isLoadingSessionApproval = false,
        isLoadingSessionRejection = false,
        onMessageClicked = {},
        onApproveSessionClicked = {},
        onJoinCallClicked = {}
    )
}
