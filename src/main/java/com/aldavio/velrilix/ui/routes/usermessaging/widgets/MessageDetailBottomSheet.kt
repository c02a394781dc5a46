/*
 * Shows a modal bottom sheet with the details of one message-board message: a row of reaction
 * emojis when the viewer is not the sender, the read and delivered times, and a delete button when
 * the viewer is the sender. Reaction edits go to a local list held in remembered state, not to the
 * message that was passed in. That edited list is handed back through onDismissRequest as a copy
 * of the message, either when the sheet is dismissed or after a reaction tap hides it. Delete
 * passes the message to onDeleteMessage as it was received.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.velrilix.android.data.utils.AnalyticsUtils
import com.velrilix.android.data.utils.toUiFormatWithTime
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.TextButton
import com.aldavio.velrilix.R
import kotlinx.coroutines.launch
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessageDetailBottomSheet(
    userMessageBoardMessage: UserMessageBoardMessage,
    authUserId: String,
    locale: Locale,
    onDeleteMessage: (UserMessageBoardMessage) -> Unit,
    onDismissRequest: (UserMessageBoardMessage) -> Unit
) {

    // This call sits directly in the composable body, so it runs on every recomposition of this
    // function, not only when the sheet first opens.
    AnalyticsUtils.logScreen("user_message_detail")

    // Holds the reaction list, not the whole message. The remember has no key, so the list is read
    // from the message only on the first composition; a different message passed in later does not
    // reset it.
    val messageCloned = remember { mutableStateOf(userMessageBoardMessage.reactions) }
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()

    // Swiping down, tapping the scrim or pressing back all report a copy of the message carrying
    // the locally edited reactions, so the caller sees the changes without a reaction tap.
    ModalBottomSheet(
        onDismissRequest = {
            onDismissRequest(userMessageBoardMessage.copy(reactions = messageCloned.value))
        },
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.background,
        contentColor = MaterialTheme.colorScheme.background,
    ) {

        // Padding is set on the start, end and bottom only, so the first row sits right under the
        // sheet's top edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppDimensions.marginLarge,
                    end = AppDimensions.marginLarge,
                    bottom = AppDimensions.marginLarge
                )
        ) {

            // The reaction row is built only when someone other than the sender views the message;
            // senders cannot react to their own message.
            if (userMessageBoardMessage.senderId != authUserId) {

                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(AppDimensions.marginLarge),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {

                    // Adds one lazy item per enum entry, in the enum's declared order.
                    UserMessageBoardMessage.MessageReaction.entries.forEach { reaction ->

                        item {

                            // The background is filled only when the current user's entry in the
                            // local list has this reaction. LOVE gets the error container color;
                            // every other reaction gets primary at 8% alpha. Unselected reactions
                            // stay transparent.
                            val color = when {
                                messageCloned.value
                                    .firstOrNull {
                                        it.userId == authUserId &&
                                                it.reaction == reaction
                                    } != null -> {
                                    if (reaction == UserMessageBoardMessage.MessageReaction.LOVE) {
                                        MaterialTheme.colorScheme.errorContainer
                                    } else {
                                        MaterialTheme.colorScheme.primary.copy(alpha = 0.08f)
                                    }
                                }
                                else -> {
                                    Color.Transparent
                                }
                            }

                            Box(
                                modifier = Modifier
                                    .clip(RoundedCornerShape(100.dp)) // Circle
                                    .background(color)
                                    .clickable {
                                        // Tapping toggles or replaces the user's reaction. With
                                        // LOVE already chosen, tapping LOVE removes it and adds
                                        // nothing back. Tapping another reaction removes LOVE and
                                        // then adds the tapped one. With no entry, only the add
                                        // step runs.
                                        var existingMessageSameUser = messageCloned.value
                                            .firstOrNull {
                                                it.userId == authUserId
                                            }

                                        existingMessageSameUser
                                            ?.let {
                                                AnalyticsUtils.logEvent("user_message_reaction_removed", mapOf("reaction" to reaction.name))
                                                // filterNot drops every entry from this user, not
                                                // only the first match. After any tap, the user has
                                                // at most one reaction left in the list.
                                                messageCloned.value =
                                                    (messageCloned.value)
                                                        .filterNot {
                                                            it.userId == authUserId
                                                        }
                                            }

                                        // The reactions are compared by enum name. When the user
                                        // had no reaction, the left side is null, which never
                                        // equals a name, so the tapped reaction is added.
                                        if (existingMessageSameUser?.reaction?.name != reaction.name) {
                                            AnalyticsUtils.logEvent("user_message_reaction_added", mapOf("reaction" to reaction.name))
                                            messageCloned.value =
                                                (messageCloned.value) +
                                                        UserMessageBoardMessage.UserMessageReactionDetail(
                                                            authUserId,
                                                            reaction
                                                        )
                                        }

                                        // Hiding suspends until the sheet's hide animation ends.
                                        // The edited message is reported only after that, so a
                                        // single tap both records the reaction and closes the
                                        // sheet.
                                        scope.launch {
                                            sheetState.hide()
                                            onDismissRequest(userMessageBoardMessage.copy(reactions = messageCloned.value))
                                        }
                                    }) {

                                Box(
                                    modifier = Modifier
                                        .padding(2.dp)
                                        .align(Alignment.Center)
                                ) {
                                    // The emoji is drawn at full onSurface for the user's chosen
                                    // reaction and at 90% alpha for the rest. This is a subtle
                                    // second cue on top of the background fill.
                                    Text(
                                        reaction.emojiResource(),
                                        modifier = Modifier
                                            .size(40.dp)
                                            .align(Alignment.Center),
                                        color = if (messageCloned.value
                                                .firstOrNull {
                                                    it.userId == authUserId &&
                                                            it.reaction == reaction
                                                } != null
                                        ) {
                                            MaterialTheme.colorScheme.onSurface
                                        } else {
                                            MaterialTheme.colorScheme.onSurface.copy(alpha = 0.9f)
                                        },
                                        textAlign = TextAlign.Center,
                                        style = MaterialTheme.typography.headlineMedium
                                    )
                                }
                            }

                        }

                    }
                }

            }

            // The sender sees another user's entry, a recipient sees their own
            val readAt = userMessageBoardMessage.readUsersList.firstOrNull {
                // When no entry matches, or the list is empty, readAt is null and the read label
                // below is skipped. The time is formatted with the locale passed in.
                if (userMessageBoardMessage.senderId == authUserId)
                    it.userId != authUserId
                else it.userId == authUserId
            }?.time?.toUiFormatWithTime(locale)
            if (readAt != null) {
                Text(
                    stringResource(R.string.readTimeLabel, readAt),
                    modifier = Modifier.padding(AppDimensions.marginLarge),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall
                )
            }

            // Uses the same sender/recipient rule as the read time, applied to the delivered list.
            // A missing match leaves out the delivered label.
            val deliveredAt =
                userMessageBoardMessage.deliveredUsersList.firstOrNull {
                    if (userMessageBoardMessage.senderId == authUserId)
                        it.userId != authUserId
                    else it.userId == authUserId
                }?.time?.toUiFormatWithTime(locale)
            if (deliveredAt != null) {
                Text(
                    stringResource(R.string.deliveredTimeLabel, deliveredAt),
                    modifier = Modifier.padding(AppDimensions.marginLarge),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall
                )
            }

            // The delete button appears only for the sender, which is the opposite of the reaction
            // row's condition. A given viewer sees one or the other, never both.
            if (
                userMessageBoardMessage.senderId == authUserId
            ) {
                TextButton(
                    Modifier
                        .padding(AppDimensions.marginLarge)
                        .align(Alignment.CenterHorizontally),
                    stringResource(R.string.delete),
                    MaterialTheme.colorScheme.error
                ) {
                    // Sends the message exactly as it was passed in, without the local reaction
                    // edits. Any reaction changes made in this sheet are not part of this
                    // callback.
                    onDeleteMessage(userMessageBoardMessage)
                }
            }
        }
    }
}
