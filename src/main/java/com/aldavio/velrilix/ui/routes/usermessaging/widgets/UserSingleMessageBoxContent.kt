/*
 * Draws one chat message bubble inside a ConstraintLayout scope, as a composable function object
 * that the caller passes constraint state to. On each composition it marks the shared tracker and
 * source state, resets the scope and recreates its references. It then lays out the bubble with
 * images, text, time and delivery ticks, and adds a reactions row below it when there are
 * reactions. Bubble colours and padding sides depend on whether the sender matches authUserId.
 * Last, a side effect receives the scope, the start and end constraint states and the channel once
 * composition succeeds.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(ExperimentalFoundationApi::class)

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.DoneAll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.velrilix.android.data.utils.toUiFormat12HourClockOnlyTime
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.onTertiaryFixedBasedOnTheme
import com.velrilix.android.signin.ui.theme.tertiaryFixedBasedOnTheme
import com.aldavio.velrilix.ui.routes.usermessaging.UserMessagingViewModel

import java.util.Locale

import kotlinx.coroutines.channels.Channel

/**
 * Holds everything one composition of the bubble needs. Tap, double tap and long press are
 * reported through the two callbacks, and the double tap goes to the long-press callback.
 */
class UserSingleMessageBoxContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
    private val screenWidth: Float,
    private val boardMessage: UserMessageBoardMessage,
    private val authUserId : String,
    private val onMessageLongPressed: (UserMessageBoardMessage) -> Unit,
    private val onMessageClicked: (UserMessageBoardMessage) -> Unit,
    private val dirty: Int,
    private val locale: Locale,
    private val uiState: UserMessagingViewModel.UiState



) : @Composable () -> Unit {
    /**
     * Each property is copied into a same-named local, which this suppression allows, and the body
     * below reads only those locals.
     */
    @Suppress("NAME_SHADOWING")
    @Composable
    override fun invoke() {
        val contentTracker = contentTracker
        val compositionSource = compositionSource
        val scope = scope
        val start = start
        val end = end
        val channel = channel
        val screenWidth = screenWidth
        val boardMessage = boardMessage
        val authUserId = authUserId
        val onMessageLongPressed = onMessageLongPressed
        val onMessageClicked = onMessageClicked
        val locale = locale
        val uiState = uiState
        // Writes the caller's tracker state on every composition of this content. Whether readers
        // are invalidated depends on the equality policy chosen where that state was created.
        contentTracker.value = Unit

        // Only an Unknown source is promoted to Content, so a source already recorded for this
        // layout is never overwritten.
        // The library's enum is internal, so its entries are looked up by name.
        if (compositionSource.value === enumValueOf<CompositionSource>("Unknown")) {
            compositionSource.value = enumValueOf<CompositionSource>("Content")
        }
        // Clears the scope's reference bookkeeping so the createRefs call below starts over on
        // each composition, rather than handing out new references every time it recomposes.
        scope.reset()
        // messageDate and reactions are only constrained when the message has reactions. The
        // message reference is always used.
        val (message, messageDate, reactions) = scope.createRefs()
        // The minimum width is a fraction of screenWidth read as dp. For example, a screenWidth of
        // 400 gives at least 140.dp before the side margins are added. The click handling is
        // chained after constrainAs.
        val m = with(scope) {
            Modifier
                .widthIn(min = (screenWidth * 0.35f).dp)
                .padding(horizontal = AppDimensions.screenMarginSide)
                .constrainAs(message, MessageTopStartConstraint)
        }.combinedClickable(onLongClick = MessageLongPressAction(onMessageLongPressed, boardMessage),
            onDoubleClick = MessageDoubleClickAction(onMessageLongPressed, boardMessage),
            onClick = MessageClickAction(onMessageClicked, boardMessage))

        // The bubble is surfaceContainer when the sender is authUserId and the tertiary fixed
        // colour otherwise. The text and time colours below follow the same test.
        Box(
            modifier = m.background(color = if(boardMessage.senderId == authUserId) {
                MaterialTheme.colorScheme.surfaceContainer
            }else {
                tertiaryFixedBasedOnTheme()
            }, shape = RoundedCornerShape(AppDimensions.roundRectangleRadius)),
            contentAlignment = Alignment.TopStart
        ) {
            // The inner column has its own minimum, 25% of screenWidth, so 100.dp for a
            // screenWidth of 400, plus marginLarge padding on every side.
            val it = Modifier.widthIn(min = (screenWidth * 0.25f).dp)
                .padding(AppDimensions.marginLarge)
            Column(modifier = it, verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
                // Any images are placed above the message text, 6.dp apart.
                MessageImages(boardMessage)
                Text(
                    text = boardMessage.message, color = if(boardMessage.senderId == authUserId) {
                        MaterialTheme.colorScheme.onSurface
                    }else {
                        onTertiaryFixedBasedOnTheme()
                    }, style = MaterialTheme.typography.bodyLarge
                )

                // Time and tick sit at the right end of the column, whatever the width of the text
                // above.
                Row(
                    modifier = Modifier.align(alignment = Alignment.End),
                    horizontalArrangement = Arrangement.spacedBy(3.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Text(
                        text = boardMessage.createdDate.toUiFormat12HourClockOnlyTime(locale),
                        color = if(boardMessage.senderId == authUserId) {
                            MaterialTheme.colorScheme.onSurfaceVariant
                        }else {
                            onTertiaryFixedBasedOnTheme()
                        },
                        style = MaterialTheme.typography.bodySmall
                    )

                    // Ticks are shown only when the sender equals uiState.user's uid. With 3 board
                    // users and 3 delivered users the double tick appears; with 2 delivered users
                    // the single tick appears instead. If board users is null, the single tick is
                    // shown.
                    if (boardMessage.senderId == uiState.user?.uid &&
                        uiState.board?.users != null &&
                        boardMessage.deliveredUsersList.size == uiState.board.users?.size) {
                        Icon(
                            imageVector = Icons.Default.DoneAll,
                            contentDescription = "",
                            modifier = Modifier.size(18.dp),
                            tint = if (uiState.board != null &&
                                uiState.board.users != null &&
                                boardMessage.readUsersList.size == uiState.board.users?.size) {
                                Color(0xFF52ACFF).copy(alpha = 0.96f)
                            } else {
                                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
                            }
                        )
                    }else if(boardMessage.senderId == uiState.user?.uid){
                        // The single tick is smaller (15.dp against 18.dp) and always uses the
                        // muted tint.
                        Icon(
                            imageVector = Icons.Default.Done,
                            contentDescription = "",
                            modifier = Modifier.size(15.dp),
                            tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
                        )
                    }
                }
            }
        }

        // With no reactions, neither the spacer nor the reactions row is added, so messageDate and
        // reactions stay unconstrained.
        if (boardMessage.reactions.isNotEmpty()) {
            // The spacer is 1.6 times marginLarge tall and fills the width. Its constraint object
            // is remembered per message reference, so recompositions reuse it while that reference
            // stays the same.
            Box(
                modifier = with(scope) { Modifier.constrainAs(reactions, remember(message) { MessageBoxAnchorConstraint(message) }) }
                    .height(AppDimensions.marginLarge * 1.6f)
                    .fillMaxWidth())

            // The reactions row is constrained against the spacer, the message and the sender
            // check. Its inset goes on the start side for other senders and on the end side for
            // authUserId's own messages.
            val modifier = with(scope) { Modifier.constrainAs(messageDate,
                    ReactionsSpacerConstraint(reactions, boardMessage,
                        authUserId, message)) }
                    .padding(
                        start = if(boardMessage.senderId != authUserId) {
                            AppDimensions.screenMarginSide
                        }else {
                            0.dp
                                 }, end = if(boardMessage.senderId == authUserId) {
                        AppDimensions.screenMarginSide
                    }else {
                        0.dp
                    }
                    )
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
               // Reactions are grouped by their reaction value. For example, two likes and one
               // heart become two entries, like=2 and heart=1.
               val groupBy = boardMessage.reactions.groupingBy { it.reaction }
                val eachCount = groupBy.eachCount()

                // Only the keys are used, so each distinct reaction is drawn once, and the counts
                // are not shown.
                for ((key, _) in eachCount) {
                    Box(
                        modifier = Modifier
                            .background(
                                MaterialTheme.colorScheme.background,
                                shape = RoundedCornerShape(100.dp)
                            )
                            .padding(2.dp)
                    ) {
                        // The chip text comes from the reaction key's emojiResource(), centred
                        // inside a fully rounded background.
                        Text(
                            text = key.emojiResource(),
                            modifier = Modifier.align(Alignment.Center),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleLarge
                        )
                    }
                }

            }
        }
        // The action is built from the scope, the start and end states and the channel. SideEffect
        // runs it after each composition that completes successfully, not during composition.
        SideEffect(ConstraintSetClickAction(scope, start, end, channel))
    }
}
