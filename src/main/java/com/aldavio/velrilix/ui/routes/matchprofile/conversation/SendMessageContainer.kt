/*
 * Renders the chat input row for one conversation: an add icon, a text field holding the draft,
 * and a send button. The draft lives in composition state local to the row. Either the keyboard
 * action or the button turns the draft into a ConversationMessage stamped with the conversation
 * id, the user's uid and the current time. It then passes the message to addMessage and clears the
 * draft. The caller handles delivery and reports progress back through messageIsSending.
 */
package com.aldavio.velrilix.ui.routes.matchprofile.conversation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.velrilix.android.data.model.Conversation
import com.velrilix.android.data.model.ConversationMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R
import java.time.OffsetDateTime

/**
 * controller may be null; both send paths then skip hiding the keyboard through the safe call.
 */
@Composable
fun SendMessageContainer(
    controller: SoftwareKeyboardController?,
    addMessage: (Conversation, ConversationMessage) -> Unit,
    conversation: Conversation,
    user: User,
    messageIsSending: Boolean
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // remember keeps the draft across recompositions of this row; it starts empty, so the send
        // button starts disabled.
        var newMessageDraft by remember { mutableStateOf("") }

        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = stringResource(R.string.addMessageMediaButtonDescription),
            modifier = Modifier.padding(horizontal = AppDimensions.marginMedium)
        )
        TextField(
            value = newMessageDraft,
            onValueChange = {
                newMessageDraft = it
            },
            modifier = Modifier
                .weight(1f)
                .background(MaterialTheme.colors.surface),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
            keyboardActions = KeyboardActions{
                // Any IME action sends the current draft.
                controller?.hide()
                // Like the button, this path skips an empty or whitespace-only draft.
                if (newMessageDraft.isBlank()) return@KeyboardActions
                // The message is built from the draft as read at this moment, before the next line
                // resets it to empty.
                addMessage(conversation, ConversationMessage(
                    conversation.conversationId,
                    newMessageDraft,
                    user.uid,
                    OffsetDateTime.now()
                ))
                newMessageDraft = ""
            }
        )

        // The click path has no blank check of its own and relies on enabled below, which disables
        // the button while the draft is empty or, for example, just "   ".
        Button(
            onClick = {
                controller?.hide()
                addMessage(conversation, ConversationMessage(
                    conversation.conversationId,
                    newMessageDraft,
                    user.uid,
                    OffsetDateTime.now()
                ))
                newMessageDraft = ""
            },
            modifier = Modifier
                .height(56.dp)
                .background(MaterialTheme.colors.surface),
            enabled = newMessageDraft.isNotBlank()
        ) {
            // messageIsSending swaps the send icon for a spinner; it does not feed into enabled,
            // which depends on the draft alone.
            if(messageIsSending){
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = MaterialTheme.colors.onBackground
                )
            } else {
                Icon(
                    imageVector = Icons.Default.Send,
                    contentDescription = stringResource(R.string.sendMessageButtonDescription)
                )}

        }
    }
}
