/*
 * Renders one teacher–student chat as a scaffold: the other party's picture, name and call button
 * on top, the message list in the middle and the send box at the bottom. The mode flag decides
 * which of the two users is the signed-in side. That choice sets both who appears in the top bar
 * and which messages count as the signed-in user's own. No state is kept here: the messages, the
 * sending flag and each send all go through the parameters.
 */
package com.aldavio.velrilix.ui.routes.matchprofile.conversation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

import com.velrilix.android.data.model.Conversation
import com.velrilix.android.data.model.ConversationMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions

/**
 * Conversation between a teacher and a student. [mode] is true when the signed-in user is the
 * teacher; that side's messages are aligned to the end and it writes new messages. [action]
 * starts a call, [onInputChange] sends a message and [messageLoading] shows a send in progress.
 */
@Composable
fun MatchProfileConversationScreen(
    teacher: User,
    student: User,
    conversation: Conversation,
    mode: Boolean,
    messageLoading: Boolean,
    action: () -> Unit,
    onInputChange: (Conversation, ConversationMessage) -> Unit,
    onBackClick: () -> Unit,
) {
    // The signed-in side. It is handed to the send box and compared with each message's
    // senderUserId.
    val user = if (mode) teacher else student
    // The other side, whose picture and name fill the top bar.
    val match = if (mode) student else teacher
    Scaffold(
        topBar = {
            ConversationScreenTopAppBar(
                onBackClicked = onBackClick,
                pictureUrl = match.pictureUrl,
                matchName = match.name,
                callClicked = action
            )
        },
        bottomBar = {
            SendMessageContainer(
                controller = LocalSoftwareKeyboardController.current,
                addMessage = onInputChange,
                conversation = conversation,
                user = user,
                messageIsSending = messageLoading
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.spacedBy(AppDimensions.marginMedium)
        ) {
            // Messages are drawn in the order of conversationMessages, with no item keys. Example:
            // mode is true and teacher.uid is "t1". A message whose senderUserId is "t1" is the
            // user's own, so it sits at the end in primaryContainer; a message from the student
            // sits at the start in surfaceContainer.
            items(conversation.conversationMessages) { message ->
                val isOwnMessage = message.senderUserId == user.uid
                // The column takes the full width so that its horizontal alignment can move the
                // bubble to either edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppDimensions.screenMarginSide),
                    horizontalAlignment = if (isOwnMessage) Alignment.End else Alignment.Start
                ) {
                    // Background comes before padding in the modifier chain, so the rounded colour
                    // also covers the inner padding around the text.
                    Text(
                        text = message.message,
                        modifier = Modifier
                            .background(
                                if (isOwnMessage) MaterialTheme.colorScheme.primaryContainer
                                else MaterialTheme.colorScheme.surfaceContainer,
                                RoundedCornerShape(AppDimensions.roundRectangleRadius)
                            )
                            .padding(AppDimensions.marginMedium),
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }
    }
}
