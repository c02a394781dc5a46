/*
 * Renders one chat message as a bubble that shows its images, text and 12-hour send time, plus a
 * delivery tick when the current user sent it. The outer Row pushes the current user's own
 * messages to the end and everyone else's to the start. Inside, a ConstraintLayout stacks the
 * bubble and, when the message has reactions, a spacer with a reaction row that overlaps the
 * bubble's bottom edge. No state is kept here: everything is read from boardMessage and uiState,
 * and taps are passed back through the two callbacks.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.velrilix.android.data.utils.toUiFormat12HourClockOnlyTime
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.onTertiaryFixedBasedOnTheme
import com.velrilix.android.signin.ui.theme.tertiaryFixedBasedOnTheme
import com.aldavio.velrilix.ui.routes.usermessaging.UserMessagingViewModel
import java.util.Locale

/**
 * screenWidth is a plain number that is converted with .dp, so the caller must pass the width in
 * dp, not pixels.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UserSingleMessageBox(
    boardMessage: UserMessageBoardMessage,
    screenWidth: Float,
    uiState: UserMessagingViewModel.UiState,
    locale: Locale,
    onMessageClicked: (UserMessageBoardMessage) -> Unit,
    onMessageLongPressed: (UserMessageBoardMessage) -> Unit
) {
    // Uses an empty id when uiState has no user. Only the color and reaction-side checks use this
    // value; the alignment and tick checks compare against uiState.user?.uid directly.
    val currentUserId = uiState.user?.uid ?: ""
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = if (boardMessage.senderId == uiState.user?.uid) {
            Arrangement.End
        } else {
            Arrangement.Start
        }
    ) {
        // Limits the whole cell to 40–80% of screenWidth. For example, a screenWidth of 400 gives
        // a cell between 160 and 320 dp wide.
        ConstraintLayout(
            modifier = Modifier
                .widthIn(min = (screenWidth * 0.4f).dp, max = (screenWidth * 0.8f).dp)
                .wrapContentHeight()
        ) {
            // The three refs tie the bubble, the spacer below it and the reaction row together.
            // All of them are positioned relative to each other.
            val (messageBox, reactionBox, reactionBoxSpacer) = createRefs()
            val color =
                if (boardMessage.senderId == currentUserId) {
                    MaterialTheme.colorScheme.surfaceContainer
                } else {
                    tertiaryFixedBasedOnTheme()
                }

            // Padding comes before combinedClickable and background, so the side margin is neither
            // clickable nor colored. A double tap fires the long-press callback, the same as a
            // long press.
            Box(
                modifier = Modifier
                    .widthIn(min = (screenWidth * 0.35f).dp)
                    .padding(horizontal = AppDimensions.screenMarginSide)
                    .constrainAs(messageBox) {
                        top.linkTo(parent.top)
                    }
                    .combinedClickable(
                        onLongClick = { onMessageLongPressed(boardMessage) },
                        onDoubleClick = { onMessageLongPressed(boardMessage) },
                        onClick = { onMessageClicked(boardMessage) },
                    )
                    .background(
                        color,
                        shape = RoundedCornerShape(AppDimensions.roundRectangleRadius)
                    )
            ) {
                // The inner minimum of 25% of screenWidth keeps very short messages from shrinking
                // the bubble below a readable width. It stacks images, text and the time row 6 dp
                // apart.
                Column(
                    modifier = Modifier
                        .widthIn(min = (screenWidth * 0.25f).dp)
                        .padding(AppDimensions.marginLarge),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    MessageImages(boardMessage)
                    Text(
                        text = boardMessage.message,
                        color = if (boardMessage.senderId == currentUserId) {
                            MaterialTheme.colorScheme.onSurface
                        } else {
                            onTertiaryFixedBasedOnTheme()
                        },
                        style = MaterialTheme.typography.bodyLarge
                    )
                    // The time row is aligned to the column's end, so the time and tick sit
                    // bottom-right on both sides of the conversation.
                    Row(
                        modifier = Modifier.align(Alignment.End),
                        horizontalArrangement = Arrangement.spacedBy(3.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The send time is formatted with the caller's locale rather than the
                        // device default.
                        Text(
                            text = boardMessage.createdDate.toUiFormat12HourClockOnlyTime(locale),
                            color = if (boardMessage.senderId == currentUserId) {
                                MaterialTheme.colorScheme.onSurfaceVariant
                            } else {
                                onTertiaryFixedBasedOnTheme()
                            },
                            style = MaterialTheme.typography.bodySmall
                        )
                        val boardUsers = uiState.board?.users
                        // The double tick appears only when the count of delivered users equals
                        // the count of board users. With 3 board users and 3 delivered entries it
                        // shows; with 2 it does not. The tick turns blue only when the read count
                        // also reaches 3. A missing board or user list always falls through to the
                        // else branch.
                        if (boardMessage.senderId == uiState.user?.uid && boardUsers != null &&
                            boardMessage.deliveredUsersList.size == boardUsers.size
                        ) {
                            // Delivered to every board member; highlighted once everyone has read it
                            Icon(
                                imageVector = Icons.Default.DoneAll,
                                contentDescription = "",
                                modifier = Modifier
                                    .size(18.dp),
                                tint = if (boardMessage.readUsersList.size == uiState.board?.users?.size) {
                                    Color(0xFF52ACFF).copy(alpha = 0.96f)
                                } else {
                                    MaterialTheme.colorScheme.onSurface.copy(alpha = .7f)
                                }
                            )
                        } else {
                            // A message of our own that is not yet delivered to everyone gets a
                            // single, smaller 15 dp tick. Messages from others get no tick at all.
                            if (boardMessage.senderId == uiState.user?.uid) {
                                Icon(
                                    imageVector = Icons.Default.Done,
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(15.dp),
                                    tint = MaterialTheme.colorScheme.onSurface.copy(alpha = .7f)
                                )
                            }
                        }
                    }
                }
            }
            // The spacer and reaction row are only added when there are reactions. Without them,
            // nothing is constrained below messageBox and the cell is just the bubble's height.
            if (boardMessage.reactions.isNotEmpty()) {
                // Empty space below the message bubble that the reactions row overlaps
                Box(
                    modifier = Modifier
                        .constrainAs(reactionBoxSpacer) {
                            // The spacer spans the full cell width directly under the bubble. It
                            // reserves marginLarge × 1.6 of height for the reaction chips to sit
                            // in.
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(messageBox.bottom)
                        }
                        .height(AppDimensions.marginLarge * 1.6f)
                        .fillMaxWidth()
                )
                Row(
                    modifier = Modifier
                        .constrainAs(reactionBox) {
                            // The negative 10 dp margin lifts the reaction row above the spacer's
                            // top. Because the spacer starts at the bubble's bottom, the chips
                            // overlap the bubble's lower edge by 10 dp.
                            top.linkTo(reactionBoxSpacer.top, -(10.dp))
                            // Reactions hug the bubble's outer side: the end for our own messages,
                            // the start for others.
                            if (boardMessage.senderId == currentUserId) {
                                end.linkTo(messageBox.end)
                            } else {
                                start.linkTo(messageBox.start)
                            }
                        }
                        .padding(
                            start = if (boardMessage.senderId != currentUserId) AppDimensions.screenMarginSide else 0.dp,
                            end = if (boardMessage.senderId == currentUserId) AppDimensions.screenMarginSide else 0.dp
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Grouping by reaction type gives one chip per distinct reaction. For example,
                    // three likes and one heart show two chips.
                    val groupedReactions =
                        boardMessage.reactions.groupingBy { it.reaction }
                    // The count from eachCount is ignored, so a chip never shows how many users
                    // picked that reaction.
                    groupedReactions.eachCount().forEach { (reaction, _) ->
                        Box(
                            modifier = Modifier.background(
                                color = MaterialTheme.colorScheme.background,
                                shape = RoundedCornerShape(100.dp)
                            ).padding(2.dp)
                        ) {
                            // Each chip is a fully rounded background-colored circle behind the
                            // reaction text, padded by 2 dp.
                            Text(
                                text = reaction.emojiResource(),
                                modifier = Modifier
                                    .align(Alignment.Center),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.titleLarge
                            )
                        }
                    }
                }
            }
        }
    }
}
