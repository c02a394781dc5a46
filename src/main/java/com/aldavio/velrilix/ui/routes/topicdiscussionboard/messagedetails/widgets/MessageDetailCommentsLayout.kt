/*
 * Renders a rounded panel with a single-line comment input, then, when comments exist, a filter
 * selector and one box per comment. The only state kept here is the draft text. The comment list,
 * the active filter and all changes come from the caller, and each user action goes back out
 * through the matching callback. Sending hands the draft to addComment and then empties the field.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp

import com.velrilix.android.data.model.MessageCommentFilter
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.RoundCornerTextField
import com.aldavio.velrilix.R

/**
 * The comments list is drawn exactly as received. Filtering and ordering for currentFilter must
 * already be applied by the caller.
 */
@Composable
fun MessageDetailCommentsLayout(
    modifier: Modifier = Modifier,
    user: User,
    currentFilter: MessageCommentFilter,
    onFilterChanged: (MessageCommentFilter) -> Unit,
    addComment: (String) -> Unit,
    comments: List<TopicDiscussionBoard.DiscussionBoardMessage.Comment>,
    onCommentLiked: (TopicDiscussionBoard.DiscussionBoardMessage.Comment) -> Unit,
    onCommentDeleted: (TopicDiscussionBoard.DiscussionBoardMessage.Comment) -> Unit,
    onCommentReported: (TopicDiscussionBoard.DiscussionBoardMessage.Comment, String) -> Unit,
) {
    // The draft lives in remembered state, so it survives recomposition but is lost once this
    // composable leaves composition.
    val newComment = remember { mutableStateOf("") }
    // The handler is read once at this level and passed to every CommentBox as its uriHandler.
    val handler = LocalUriHandler.current
    Box(
        modifier = modifier
            .background(
                brush = MaterialTheme.colorScheme.surfaceContainerLow.let { SolidColor(it) },
                shape = RoundedCornerShape(20.dp)
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // addComment runs before the reset, so it receives the text as sent. The field's value
            // returns to empty only afterwards.
            RoundCornerTextField(
                modifier = Modifier.fillMaxWidth(),
                text = newComment.value,
                placeholder = stringResource(R.string.addMessageCommentPlaceholder),
                onTextChange = { newComment.value = it },
                onSendClicked = { text ->
                    addComment(text)
                    newComment.value = ""
                },
                keyboardOptions = KeyboardOptions.Default.copy(
                    capitalization = KeyboardCapitalization.Sentences
                ),
                singleLine = true,
                isSend = true
            )

            // With an empty list, neither the filter selector nor any comment is composed. The
            // selector disappears even when the current filter simply matches nothing.
            if (comments.isNotEmpty()) {
                CommentFilterContainer(
                    modifier = Modifier
                        .padding(
                            horizontal = 0.dp,
                            vertical = AppDimensions.marginMedium
                        ),
                    currentFilter = currentFilter,
                    onFilterChanged = {
                        onFilterChanged(it)
                    }
                )
                // Comments are composed eagerly inside the Column, in list order, with no lazy
                // loading.
                comments.forEach { comment ->
                    val loggedInUser = user.uid == comment.sender.userId
                    // sentByUser is true only when the signed-in user's uid equals the comment
                    // sender's userId. A comment from anyone else gets false, even if the same
                    // person wrote it under another account.
                    CommentBox(
                        modifier = Modifier,
                        comment = comment,
                        sentByUser = loggedInUser,
                        onDeleteClicked = { message ->
                            onCommentDeleted(message)
                        },
                        onCommentLiked = {
                            onCommentLiked(it)
                        },
                        uriHandler = handler,
                        onCommentReported = { message, reportText ->
                            onCommentReported(message, reportText)
                        }
                    )
                }
            }
        }
    }
}
