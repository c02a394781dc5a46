/*
 * Lays out a school discussion board as one column. At the top is a bar with the school name, a
 * back button and an optional poll button. Below it comes a list of message boxes that takes the
 * spare height, then an anonymous-mode row and a text field for new messages. The messages, the
 * anonymous flag and the draft come from the caller, and every action goes back through callbacks.
 * The only state kept here is the text being typed.
 */
package com.aldavio.velrilix.ui.routes.school.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Poll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velrilix.android.data.model.SchoolDiscussionBoardMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.RoundCornerTextField
import com.aldavio.velrilix.R

/**
 * A school's discussion board: the messages, the anonymous-mode switch and the box for a new
 * message. The typed text is cleared once it is sent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SchoolDiscussionBoardScreen(
    modifier: Modifier,
    messages: List<SchoolDiscussionBoardMessage>,
    schoolData: User.School,
    draftMessage: String,
    isPollCreationEnabled: Boolean,
    onBackClicked: () -> Unit,
    onSendMessageClicked: (String) -> Unit,
    onMessageClicked: (SchoolDiscussionBoardMessage) -> Unit,
    onToggleAnonymousModeClicked: () -> Unit,
    onCreatePollClicked: () -> Unit,
    isAnonymousMode: Boolean = false,
) {
    // Saved across recreation but keyed on draftMessage, so when the caller supplies a different
    // draft the typed text is replaced by it. Example: the draft is "" and the user types "Hello";
    // the text stays until it is sent or draftMessage changes.
    var newMessage by rememberSaveable(draftMessage) { mutableStateOf(draftMessage) }
    Column(modifier = modifier.fillMaxSize()) {
        // The title shows schoolData.name as given.
        TopAppBar(
            title = { Text(text = schoolData.name) },
            navigationIcon = {
                IconButton(onClick = onBackClicked) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = stringResource(id = R.string.backButtonDescription)
                    )
                }
            },
            actions = {
                if (isPollCreationEnabled) {
                    // The poll button exists only when isPollCreationEnabled is true.
                    IconButton(onClick = onCreatePollClicked) {
                        Icon(imageVector = Icons.Filled.Poll, contentDescription = null)
                    }
                }
            }
        )
        // weight(1f) gives the list all the height left after the fixed rows, which keeps the
        // switch and the field at the bottom.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentPadding = PaddingValues(
                horizontal = AppDimensions.screenMarginSide,
                vertical = AppDimensions.marginLarge
            ),
            verticalArrangement = Arrangement.spacedBy(AppDimensions.marginMedium)
        ) {
            // Messages are drawn in list order without keys, and each box gets the shared
            // onMessageClicked callback.
            items(messages) { message ->
                SchoolDiscussionBoardMessageBox(
                    modifier = Modifier,
                    message = message,
                    onDiscussionBoardMessageClicked = onMessageClicked
                )
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimensions.screenMarginSide),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label's weight pushes the switch to the end of the row.
            Text(
                text = stringResource(id = R.string.schoolDiscussionBoardAnonymousModeLabel),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyMedium
            )
            // The new checked value is ignored. The switch only asks the caller to toggle, and it
            // moves once isAnonymousMode changes.
            Switch(checked = isAnonymousMode, onCheckedChange = { onToggleAnonymousModeClicked() })
        }
        // Sending passes the text the field hands over to onSendMessageClicked, then clears the
        // field. Example: "Hi" goes out as onSendMessageClicked("Hi") and the box becomes empty.
        RoundCornerTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimensions.marginLarge),
            text = newMessage,
            onTextChange = { newMessage = it },
            onSendClicked = {
                onSendMessageClicked(it)
                newMessage = ""
            },
            placeholder = stringResource(id = R.string.schoolDiscussionBoardNewMessagePlaceholder),
            isSend = true
        )
    }
}
