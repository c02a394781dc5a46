/*
 * Renders the first booking step as one scrolling form: a title, a line naming the teacher, a hint
 * box, free-text title and description fields, a seven-day date strip starting today, the open
 * hour slots for the chosen day, the price and a send button. Title, description, chosen day and
 * chosen hour are kept in remembered Compose state inside this screen. uiState only supplies the
 * teacher name, per-day slot flags and the price. Picking a day updates the date and its strip
 * index and clears the hour. The send button turns the day and hour into an OffsetDateTime and
 * passes it, with the texts and price, to onSendRequestClicked, or shows a toast if no hour is
 * chosen.
 */
package com.aldavio.velrilix.ui.routes.videosession.bookvideosession.widgets

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.Lightbulb
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.velrilix.android.signin.ui.theme.RoundCornerTextField
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.videosession.bookvideosession.BookVideoSessionViewModel
import java.time.OffsetDateTime

/**
 * The callback receives title, description, the whole-hour request time and uiState.sessionPrice,
 * in that order. It is invoked only after an hour slot has been picked, so callers never see an
 * unselected time.
 */
@Composable
fun BookVideoSessionScreenStep1(
    modifier: Modifier,
    uiState: BookVideoSessionViewModel.UiState,
    onSendRequestClicked: (String, String, OffsetDateTime, Double) -> Unit
) {
    // The whole step scrolls as one column, so the slot list below can grow past the screen height
    // without a nested lazy list.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
    ) {
        Text(
            text = stringResource(R.string.bookVideSessionScheduleCallTitle),
            modifier = Modifier.padding(
                start = AppDimensions.screenMarginSide,
                top = 32.dp,
                bottom = AppDimensions.marginSmall,
                end = AppDimensions.screenMarginSide
            ), style = MaterialTheme.typography.headlineMedium.copy(
                fontWeight = FontWeight.SemiBold
            ),
            overflow = TextOverflow.Clip,
            maxLines = 1
        )
        Text(
            text = stringResource(
                R.string.bookVideSessionScheduleCallWithLabel,
                uiState.teacherName
            ),
            modifier = Modifier.padding(
                start = AppDimensions.screenMarginSide,
                bottom = AppDimensions.marginLarge,
                end = AppDimensions.screenMarginSide
            ), style = MaterialTheme.typography.titleLarge,
            overflow = TextOverflow.Clip,
            maxLines = 1
        )
        // The hint box is an outlined rounded card holding a bulb icon and a note text. It has no
        // click handling.
        Box(
            modifier = Modifier
                .padding(horizontal = AppDimensions.screenMarginSide)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.outline,
                        shape = RoundedCornerShape(AppDimensions.roundRectangleSmallRadius)
                    )
                    .background(
                        color = MaterialTheme.colorScheme.background,
                        shape = RoundedCornerShape(AppDimensions.roundRectangleSmallRadius)
                    )
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = AppDimensions.marginLarge,
                            vertical = AppDimensions.marginMedium
                        )
                ) {
                    Box(
                        Modifier
                            .background(
                                color = MaterialTheme.colorScheme.surfaceContainer,
                                shape = RoundedCornerShape(AppDimensions.roundRectangleSmallRadius)
                            )
                            .size(32.dp)
                            .align(Alignment.CenterVertically)
                    ) {
                        Icon(
                            imageVector = Icons.TwoTone.Lightbulb,
                            contentDescription = stringResource(R.string.backButtonDescription),
                            modifier = Modifier.size(24.dp).align(Alignment.Center)
                        )
                    }
                    Text(
                        text = stringResource(
                            R.string.bookVideSessionScheduleCallNoteLabel
                        ),
                        modifier = Modifier.align(Alignment.CenterVertically).padding(
                            start = AppDimensions.marginMedium
                        ),
                        style = MaterialTheme.typography.bodyMedium,
                    )

                }
            }
        }
        Text(
            text = stringResource(R.string.bookVideSessionScheduleCallTitleLabel),
            modifier = Modifier.padding(
                horizontal = AppDimensions.screenMarginSide,
                vertical = AppDimensions.marginMedium
            ),
            style = MaterialTheme.typography.titleMedium,
            overflow = TextOverflow.Clip,
            maxLines = 1
        )
        // Remembered across recompositions of this screen. The string is passed to
        // onSendRequestClicked exactly as typed, even when it is left empty.
        var title by remember { mutableStateOf("") }
        RoundCornerTextField(
            Modifier.padding(
                start = AppDimensions.screenMarginSide,
                end = AppDimensions.screenMarginSide,
                bottom = AppDimensions.marginLarge
            ),
            title,
            {
                title = it
            }
        )
        Text(
            text = stringResource(R.string.bookVideSessionScheduleCallDescriptionLabel),
            modifier = Modifier.padding(
                horizontal = AppDimensions.screenMarginSide,
                vertical = AppDimensions.marginMedium
            ),
            style = MaterialTheme.typography.titleMedium,
            overflow = TextOverflow.Clip,
            maxLines = 1
        )
        // Same pattern as the title: local state only, sent unchanged when the button is pressed.
        var description by remember { mutableStateOf("") }
        RoundCornerTextField(
            Modifier.padding(
                start = AppDimensions.screenMarginSide,
                end = AppDimensions.screenMarginSide,
                bottom = AppDimensions.marginLarge
            ),
            description,
            {
                description = it
            }
        )
        Text(
            text = stringResource(R.string.bookVideSessionScheduleCallChooseTimeLabel),
            modifier = Modifier.padding(
                horizontal = AppDimensions.screenMarginSide,
                vertical = AppDimensions.marginMedium
            ),
            style = MaterialTheme.typography.titleMedium,
            overflow = TextOverflow.Clip,
            maxLines = 1
        )
        // Not remembered, so it is read again on every recomposition. The seven-day strip and its
        // date math are offsets from this value, with index 0 being today.
        val showTimeProposedDate = OffsetDateTime.now()
        // Remembered, so it keeps the first composition's now() until a day tile is tapped. It
        // also carries the clock time, which the send step later replaces with the chosen hour.
        var selectedDate by remember {
            mutableStateOf(showTimeProposedDate)
        }
        // Position of the chosen day in the strip, 0 to 6, and also the index into
        // uiState.bookingPreferences. Starting at 0 means today's slots show before any tap.
        var selectedDateIndex by remember { mutableIntStateOf(0) }
        // Hour of day, 0 to 23, for the chosen slot, or -1 for none. The value -1 is what makes
        // the send button show the toast instead of calling back.
        var selectedHourIndex by remember { mutableIntStateOf(-1) }
        Box(
            modifier = Modifier.padding(
                horizontal = AppDimensions.screenMarginSide
            )
        ) {
            // The date card has a fixed 360dp width, unlike the full-width boxes around it.
            Column(
                modifier = Modifier
                    .width(360.dp)
                    .background(
                        color = MaterialTheme.colorScheme.background,
                        shape = RoundedCornerShape(28.dp)
                    )
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.outline,
                        shape = RoundedCornerShape(28.dp)
                    )
                    .padding(
                        start = AppDimensions.marginSmall,
                        end = AppDimensions.marginSmall,
                        top = AppDimensions.marginMedium,
                        bottom = AppDimensions.marginLarge
                    )
            ) {
                // Builds the header from the weekday enum name: for example, WEDNESDAY becomes
                // wednesday, then wed, then Wed. The day of month and the Month enum are passed as
                // the other format arguments.
                val text = stringResource(
                    R.string.bookVideSessionScheduleSelectDateAndTimeSelectionLabel,
                    selectedDate.dayOfWeek.toString().lowercase().substring(0, 3)
                        .replaceFirstChar { it.uppercase() },
                    selectedDate.dayOfMonth,
                    selectedDate.month
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = AppDimensions.marginLarge,
                            vertical = AppDimensions.marginMedium
                        )
                ) {
                    Text(
                        text = text,
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically),
                        style = MaterialTheme.typography.headlineMedium,
                        overflow = TextOverflow.Clip,
                        maxLines = 1

                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = AppDimensions.marginMedium),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Seven tiles, one per day from today onward. Each tile recomputes
                    // plusDays(index) rather than reading a stored list of dates.
                    repeat(7) { index ->
                        Column {
                            Box(
                                modifier = Modifier.align(Alignment.CenterHorizontally)
                            ) {
                                // A two-letter label cut from the weekday enum name; for example,
                                // index 1 on a Monday gives TU.
                                Text(
                                    text = showTimeProposedDate.plusDays(index.toLong())
                                        .dayOfWeek.toString().substring(0, 2),
                                    modifier = Modifier.align(Alignment.Center).padding(
                                        horizontal = AppDimensions.marginSmall,
                                        vertical = AppDimensions.marginSmall
                                    ),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    style = MaterialTheme.typography.titleMedium,
                                    overflow = TextOverflow.Clip,
                                    maxLines = 1
                                )
                            }
                            // Only the day of month is compared. Within seven consecutive days no
                            // number repeats, since every month has at least 28 days, so at most
                            // one tile matches. Example: today is 30 April, and tapping index 2
                            // gives 2 May, so only that tile has dayOfMonth 2.
                            val isDateSelected =
                                selectedDate.dayOfMonth == showTimeProposedDate.plusDays(index.toLong()).dayOfMonth
                            val background = if (isDateSelected)
                                MaterialTheme.colorScheme.primary
                            else
                                MaterialTheme.colorScheme.background
                            val border = if (isDateSelected)
                                MaterialTheme.colorScheme.primary
                            else
                                MaterialTheme.colorScheme.outline
                            Box(
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(top = AppDimensions.marginSmall)
                                    .size(40.dp)
                                    .background(
                                        color = background,
                                        shape = RoundedCornerShape(28.dp)
                                    )
                                    .border(
                                        width = 1.dp,
                                        color = border,
                                        shape = RoundedCornerShape(28.dp)
                                    )
                                    .clickable {
                                        // Date, strip index and hour are updated together, so the
                                        // header, the highlighted tile and the slot list below
                                        // stay in step.
                                        selectedDate = showTimeProposedDate.plusDays(
                                            index.toLong()
                                        )
                                        selectedDateIndex = index
                                        // Clearing the hour forces a new slot pick for the new
                                        // day, so an hour chosen for one day is never sent with
                                        // another.
                                        selectedHourIndex = -1
                                    }

                            ) {
                                Text(
                                    text = showTimeProposedDate.plusDays(index.toLong())
                                        .dayOfMonth.toString(),
                                    modifier = Modifier.align(Alignment.Center),
                                    color = if (isDateSelected)
                                        MaterialTheme.colorScheme.onPrimary
                                    else
                                        MaterialTheme.colorScheme.onBackground,
                                    style = MaterialTheme.typography.bodyLarge,
                                    overflow = TextOverflow.Clip,
                                    maxLines = 1
                                )
                            }
                        }
                    }
                }
            }
        }
        if (selectedDateIndex != -1) {
            // Looks up the chosen day's flags by strip position. getOrNull leaves the section
            // empty when bookingPreferences has fewer entries than the index.
            val selectedDateTimeSet = uiState.bookingPreferences.getOrNull(selectedDateIndex)
            if (selectedDateTimeSet != null) {
                var hasBooking = false
                // Each element's position is treated as the hour of day. For example, position 9
                // set to true yields a row labelled 9 AM - 10 AM that selects hour 9. Entries that
                // are false render nothing.
                selectedDateTimeSet.forEachIndexed { index, isBooked ->
                    if (isBooked) {
                        hasBooking = true
                        // The whole row is tappable with no ripple. The remembered interaction
                        // source is tied to this row's position in the composition.
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    selectedHourIndex = index
                                }
                                .padding(
                                    horizontal = AppDimensions.screenMarginSide,
                                    vertical = AppDimensions.marginMedium
                                )
                        ) {
                            // The selected state is derived from selectedHourIndex, so at most one
                            // radio is on across the list, and none right after a day change.
                            RadioButton(selected = selectedHourIndex == index,
                                onClick = {
                                    selectedHourIndex = index
                                })
                            Text(
                                text = index.toTimeSlot(),
                                Modifier.padding(start = AppDimensions.marginMedium)
                                    .align(Alignment.CenterVertically),
                                style = MaterialTheme.typography.titleMedium,
                                overflow = TextOverflow.Clip,
                                maxLines = 1
                            )

                        }
                    }
                }

                // hasBooking is set only during this composition pass. The fallback text therefore
                // appears when the chosen day has a list but none of its entries is true.
                if (!hasBooking) {
                    Text(
                        text = stringResource(R.string.bookVideSessionScheduleCallNoTimeSlotAvailableLabel),
                        modifier = Modifier
                            .padding(
                                horizontal = AppDimensions.screenMarginSide,
                                vertical = AppDimensions.marginLarge
                            ),
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
            }
        }
        // The context and the error text are read here, during composition, because LocalContext
        // and stringResource are composable and cannot be called from the onClick lambda.
        val context = LocalContext.current
        val selectTimeslotMessage =
            stringResource(R.string.bookVideSessionScheduleCallSelectTimeSlotError)
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginLarge),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A price greater than zero picks the price label and shows the value beside it. Zero
            // or a negative price shows the free label and no value.
            Text(
                text = if (uiState.sessionPrice > 0) stringResource(R.string.bookVideSessionScheduleCallPriceLabel) else stringResource(R.string.bookVideSessionScheduleCallFreeLabel),
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                style = MaterialTheme.typography.titleLarge,
                overflow = TextOverflow.Clip,
                maxLines = 1
            )
            if (uiState.sessionPrice > 0) {
                Text(
                    text = stringResource(
                        R.string.bookVideSessionScheduleCallPriceValueLabel,
                        uiState.sessionPrice
                    ),
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    style = MaterialTheme.typography.headlineSmall,
                    overflow = TextOverflow.Clip,
                    maxLines = 1
                )
            }
        }
        // On tap, -1 shows a short toast and returns from the lambda without calling back.
        // Otherwise the chosen date gets the slot hour, with minutes, seconds and nanos cleared.
        // Then withOffsetSameLocal keeps that wall-clock time and swaps in the device's current
        // offset. Example: day index 2 and slot 14 give 14:00:00 on the date two days from today.
        // withHour only accepts 0 to 23, the same range toTimeSlot labels.
        PrimaryButton(
            text = stringResource(R.string.bookVideSessionScheduleCallSendRequestButtonLabel),
            onClick = {
                if (selectedHourIndex == -1) {
                    Toast.makeText(
                        context,
                        selectTimeslotMessage,
                        Toast.LENGTH_SHORT
                    ).show();return@PrimaryButton
                }
                val requestTime = selectedDate.withHour(selectedHourIndex).withMinute(0)
                    .withSecond(0).withNano(0).withOffsetSameLocal(OffsetDateTime.now().offset)
                onSendRequestClicked(title, description, requestTime, uiState.sessionPrice)
            },
            modifier = Modifier
                .padding(
                    start = AppDimensions.screenMarginSide,
                    top = AppDimensions.marginLarge,
                    end = AppDimensions.screenMarginSide,
                    bottom = AppDimensions.marginLarge * 2
                )
                .align(Alignment.CenterHorizontally)
        )
    }
}

/**
 * Maps an hour of day to a one-hour range label in 12-hour form, with 0 as midnight and 12 as
 * noon; 23 wraps to 12 AM. Any other value gives an empty string. The annotation means it can only
 * be called from composable code, as the slot rows do.
 */
@Composable
fun Int.toTimeSlot(): String {
    return when (this) {
        0 -> "12 AM - 1 AM"
        1 -> "1 AM - 2 AM"
        2 -> "2 AM - 3 AM"
        3 -> "3 AM - 4 AM"
        4 -> "4 AM - 5 AM"
        5 -> "5 AM - 6 AM"
        6 -> "6 AM - 7 AM"
        7 -> "7 AM - 8 AM"
        8 -> "8 AM - 9 AM"
        9 -> "9 AM - 10 AM"
        10 -> "10 AM - 11 AM"
        11 -> "11 AM - 12 PM"
        12 -> "12 PM - 1 PM"
        13 -> "1 PM - 2 PM"
        14 -> "2 PM - 3 PM"
        15 -> "3 PM - 4 PM"
        16 -> "4 PM - 5 PM"
        17 -> "5 PM - 6 PM"
        18 -> "6 PM - 7 PM"
        19 -> "7 PM - 8 PM"
        20 -> "8 PM - 9 PM"
        21 -> "9 PM - 10 PM"
        22 -> "10 PM - 11 PM"
        23 -> "11 PM - 12 AM"
        else -> ""
    }
}
