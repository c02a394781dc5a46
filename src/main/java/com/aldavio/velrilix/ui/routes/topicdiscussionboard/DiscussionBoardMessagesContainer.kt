/*
 * Shows a topic board's messages in a lazily scrolled list, with a centred hint behind the list
 * when there are none. Each item is a DiscussionMessageBox that reports taps on a message or one
 * of its images through the two callbacks. Taps on the surrounding area go to
 * onEmptySectionClicked. The list joins nested scrolling through the given connection, so the
 * owner of that connection can react to its scroll.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage
import com.velrilix.android.data.model.User.UserClass.Topic
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R

/**
 * The messages of the topic's board in the order given; a tap on the free area of the board reports
 * onEmptySectionClicked.
 */
@Composable
fun DiscussionBoardMessagesContainer(
    modifier: Modifier,
    messages: List<DiscussionBoardMessage>,
    onDiscussionBoardMessageClicked: (DiscussionBoardMessage) -> Unit,
    onDiscussionBoardImageClicked: (DiscussionBoardMessage, String) -> Unit,
    onEmptySectionClicked: () -> Unit,
    topic: Topic,
    nestedScrollConnection: NestedScrollConnection,
) {
    // The clickable wraps the whole area behind the list. A tap that no child takes triggers
    // onEmptySectionClicked.
    Box(modifier = modifier.clickable { onEmptySectionClicked() }) {
        // The hint and the LazyColumn are both drawn. With no messages the list holds only the
        // trailing spacer, so the text shows through in the centre.
        if (messages.isEmpty()) {
            Text(
                text = stringResource(R.string.discussionBoardEmptyMessage),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = AppDimensions.screenMarginSide),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // The content padding adds side margins plus top and bottom space inside the scrolling
        // area. spacedBy puts marginMedium between every pair of items, including between the last
        // message and the spacer.
        LazyColumn(
            modifier = Modifier.nestedScroll(nestedScrollConnection),
            contentPadding = PaddingValues(
                horizontal = AppDimensions.screenMarginSide,
                vertical = AppDimensions.marginLarge
            ),
            verticalArrangement = Arrangement.spacedBy(AppDimensions.marginMedium)
        ) {
            // Items have no key, so they are tracked by position. Inserting or reordering messages
            // moves any item state along with the index, not with the message.
            items(messages) { message ->
                DiscussionMessageBox(
                    modifier = Modifier,
                    message = message,
                    onDiscussionBoardMessageClicked = onDiscussionBoardMessageClicked,
                    onDiscussionBoardImageClicked = onDiscussionBoardImageClicked
                )
            }
            // Leaves room below the last message so it can scroll clear of the add button.
            item {
                // The spacer is full width and at least 200 dp tall. It is also the only item when
                // messages is empty.
                Spacer(modifier = Modifier.fillMaxWidth().heightIn(min = 200.dp))
            }
        }
    }
}
