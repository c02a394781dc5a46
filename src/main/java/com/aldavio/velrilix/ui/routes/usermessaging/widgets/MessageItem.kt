/*
 * Renders one chat message as a bubble with its media, text and time, plus a reactions row below.
 * The sender check decides the side, colors and text colors together. Taps and long presses hand
 * the message back to the caller, and the bubble's width is limited to a share of the screen width
 * passed in.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.velrilix.android.data.utils.toUiFormat12HourClockOnlyTime
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.onTertiaryFixedBasedOnTheme
import com.velrilix.android.signin.ui.theme.tertiaryFixedBasedOnTheme

import java.util.Locale

/**
 * One chat message: a bubble with its media, text and time, pushed to the end edge for the
 * signed-in user's own messages and to the start edge for everyone else's, with one emoji per
 * distinct reaction below it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MessageItem(
    message: UserMessageBoardMessage,
    authUserId: String,
    screenWidth: Dp,
    locale: Locale,
    onMessageClicked: (UserMessageBoardMessage) -> Unit,
    onMessageLongClicked: (UserMessageBoardMessage) -> Unit,
) {
    // One comparison drives the side, background color and text colors; a message from anyone else
    // gets the tertiary theme colors.
    val isOwnMessage = message.senderId == authUserId
    // The outer column fills the width, so its horizontal alignment can push the bubble and the
    // reactions row to one edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginSmall),
        horizontalAlignment = if (isOwnMessage) Alignment.End else Alignment.Start
    ) {
        // The bubble is 25% to 80% of the screen width; for a 400dp screen, that is between 100dp
        // and 320dp. Padding comes after combinedClickable, so the whole bubble, padding included,
        // reacts to presses.
        Column(
            modifier = Modifier
                .widthIn(min = screenWidth * 0.25f, max = screenWidth * 0.8f)
                .background(
                    if (isOwnMessage) MaterialTheme.colorScheme.surfaceContainer else tertiaryFixedBasedOnTheme(),
                    RoundedCornerShape(AppDimensions.roundRectangleRadius)
                )
                .combinedClickable(
                    onLongClick = { onMessageLongClicked(message) },
                    onClick = { onMessageClicked(message) }
                )
                .padding(AppDimensions.marginLarge),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Media is placed above the text; the column's 6dp spacing separates media, text and
            // time.
            MessageImages(message)
            Text(
                text = message.message,
                color = if (isOwnMessage) MaterialTheme.colorScheme.onSurface else onTertiaryFixedBasedOnTheme(),
                style = MaterialTheme.typography.bodyLarge
            )
            // The time is formatted for the given locale and aligned to the bubble's end edge,
            // whatever side the bubble is on.
            Text(
                text = message.createdDate.toUiFormat12HourClockOnlyTime(locale),
                modifier = Modifier.align(Alignment.End),
                color = if (isOwnMessage) MaterialTheme.colorScheme.onSurfaceVariant else onTertiaryFixedBasedOnTheme(),
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The reactions row is left out entirely when there are no reactions, so it takes no
        // space.
        if (message.reactions.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                // Duplicates are removed before display, so reactions like, like, heart from three
                // users show only two emojis and no counts.
                message.reactions.map { it.reaction }.distinct().forEach { reaction ->
                    Text(text = reaction.emojiResource(), style = MaterialTheme.typography.titleLarge)
                }
            }
        }
    }
}
