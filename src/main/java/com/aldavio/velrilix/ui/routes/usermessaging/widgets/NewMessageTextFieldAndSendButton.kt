/*
 * Builds the message composer row: a rounded text field with an optional leading action icon, and
 * a round send control aligned to the row's bottom. Each keystroke writes the same text into two
 * caller-held states, the raw newMessageText and the message field of the newMessage draft.
 * Sending hands a copy of the draft to onAddMessage and then empties newMessageText. Attached
 * medias live only in newMessage and are never changed here, so resetting the draft after a send
 * is left to the caller.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.RoundCornerTextField
import com.aldavio.velrilix.R

/**
 * showAddMediaIcon picks the field icon's role: opening the launcher when true, clearing the typed
 * text when false.
 */
@Composable
fun NewMessageTextFieldAndSendButton(
    newMessageText: MutableState<String>,
    newMessage: MutableState<UserMessageBoardMessage>,
    launcher: ManagedActivityResultLauncher<String, Uri?>,
    showAddMediaIcon: Boolean,
    onAddMessage: (UserMessageBoardMessage) -> Unit
) {
    // Row height is capped at 150.dp. With the vertical padding here and the field's top padding,
    // a long message grows the field only within that cap, even though the field asks for up to
    // 256.dp.
    Row(
        Modifier
            .heightIn(max = 150.dp)
            .fillMaxWidth()
            .padding(
                horizontal = AppDimensions.screenMarginSide,
                vertical = AppDimensions.marginSmall
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the field all the width left after the send Box and its start padding.
        RoundCornerTextField(
            modifier = Modifier
                .padding(top = AppDimensions.marginLarge)
                .heightIn(max = 256.dp)
                .weight(1f),
            text = newMessageText.value,
            onTextChange = {
                newMessageText.value = it
                newMessage.value = newMessage.value.copy(message = it)
            },
            placeholder = stringResource(R.string.userMessagingTextFieldPlaceholder),
            textStyle = MaterialTheme.typography.bodyLarge,
            iconDrawable = if (showAddMediaIcon) {
                R.drawable.ic_messages_add_media
            } else {
                // With no drawable, the click handler below is the clear-text lambda instead of
                // the launcher.
                null

            },
            onIconClicked = if (showAddMediaIcon) {
                { launcher.launch("*/*") }
            } else {
                { newMessageText.value = "" }
            }
        )
        // Tapping the Box's own area sends the message too, so the tappable region is a little
        // larger than the IconButton.
        Box(
            modifier = Modifier
                .align(Alignment.Bottom)
                .padding(start = AppDimensions.marginMedium, bottom = AppDimensions.marginSmall)
                .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(100))
                .clickable {
                    // Send goes through only if there is text or at least one attached media item,
                    // so a message with an empty text but media is still sent, while a tap
                    // with neither does nothing.
                    if (newMessageText.value.isNotEmpty() || newMessage.value.medias.isNotEmpty()) {
                        // The message text is taken again from newMessageText at send time, so the
                        // sent copy matches the field even if newMessage was last updated
                        // elsewhere.
                        onAddMessage(newMessage.value.copy(message = newMessageText.value))
                        // Clearing happens after the callback, which has already received its own
                        // copy holding the text.
                        newMessageText.value = ""
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            // Repeats the Box's send condition and action; if one changes, the other must change
            // with it so both taps behave the same.
            IconButton(
                onClick = {
                    if (newMessageText.value.isNotEmpty() || newMessage.value.medias.isNotEmpty()) {
                        onAddMessage(newMessage.value.copy(message = newMessageText.value))
                        // Only the field's text is emptied here; newMessage keeps its message and
                        // medias until onTextChange or the caller replaces them.
                        newMessageText.value = ""
                    }
                },
                modifier = Modifier
                    .background(
                        MaterialTheme.colorScheme.primary,
                        RoundedCornerShape(AppDimensions.roundButtonRadius)
                    ),
                content = {
                    Icon(
                        imageVector = Icons.Filled.Send,
                        tint = MaterialTheme.colorScheme.onPrimary,
                        contentDescription = null
                    )
                }
            )
        }
    }

}
