/*
 * Draws one discussion-board message as a rounded, clickable card. A thumbnail, if present, fills
 * the card's width, and a text column is stacked over its top. QUESTION and POST messages get a
 * tertiary-fixed card with a type label and up to four lines of HTML-rendered message text. All
 * other types show the title on a raised top band instead, and SKILLTASK messages also get a
 * subtype line. The message type is tested separately for the card colour, the column background
 * and the content, so a new type must be handled the same way in all three places.
 */
package com.velrilix.android.signin.ui.routes.signin.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.Coil
import com.velrilix.android.signin.ui.widgets.rememberHtmlRichTextState
import com.mohamedrejeb.richeditor.ui.BasicRichText
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.signin.R
import com.velrilix.android.signin.ui.theme.AppDimensions.marginMedium
import com.velrilix.android.signin.ui.theme.AppDimensions.roundRectangleRadius
import com.velrilix.android.signin.ui.theme.onTertiaryFixedBasedOnTheme
import com.velrilix.android.signin.ui.theme.tertiaryFixedBasedOnTheme
import com.velrilix.android.signin.ui.widgets.AsyncCoilImage

/**
 * Shows a message card and calls onPostClicked when the card is tapped; the caller's modifier
 * sizes and places the card from the outside.
 */
@Composable
fun HomeCommunityMessageTile(modifier: Modifier, discussionBoardMessage: TopicDiscussionBoard.DiscussionBoardMessage, onPostClicked: () -> Unit) {
    // The caller's modifier goes on this outer box, not on the clickable one, so any padding the
    // caller adds stays outside the tappable area.
    Box(modifier = modifier.background(color = Color.Transparent, shape = RoundedCornerShape(roundRectangleRadius) ), contentAlignment = Alignment.TopStart) {
    // Because clickable comes before background, the whole rounded box reacts to taps. QUESTION
    // and POST messages use the tertiary-fixed colour; every other type uses surfaceContainerLow.
    Box(
        modifier = Modifier
            .clickable {
                onPostClicked.invoke()
            }
            .background(
                color = if (discussionBoardMessage.type == TopicDiscussionBoard.DiscussionBoardMessage.Type.QUESTION ||
                    discussionBoardMessage.type == TopicDiscussionBoard.DiscussionBoardMessage.Type.POST)
                    tertiaryFixedBasedOnTheme() else MaterialTheme.colorScheme.surfaceContainerLow,
                shape = RoundedCornerShape(roundRectangleRadius)) ,
        contentAlignment = Alignment.TopStart) {
        // No image is drawn when there is no URL. When there is one, the image is at most 220dp
        // tall, cropped, and sized to the card's width.
        if(discussionBoardMessage.thumbnailImageUrl != null) {
            val context = LocalContext.current
            AsyncCoilImage(
                modifier = Modifier
                    .sizeIn(maxHeight = 220.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(roundRectangleRadius)) ,
                contentDescription = "",
                imageLoader = Coil.imageLoader(LocalContext.current) ,
                contentScale = ContentScale.Crop,
                context = context ,
                thisImageUri = discussionBoardMessage.thumbnailImageUrl!!
            )
        }
        // Box stacks its children, so this column is drawn on top of the thumbnail. It is
        // transparent for QUESTION and POST. Other types get surfaceContainerHigh with only the
        // top corners rounded, so the title sits on a solid band over the image.
        Column(modifier = Modifier
            .align(Alignment.TopStart)
            .background(
                color = if (discussionBoardMessage.type == TopicDiscussionBoard.DiscussionBoardMessage.Type.QUESTION ||
                    discussionBoardMessage.type == TopicDiscussionBoard.DiscussionBoardMessage.Type.POST)
                    Color.Transparent else MaterialTheme.colorScheme.surfaceContainerHigh,
                shape = RoundedCornerShape(topStart = roundRectangleRadius , topEnd = roundRectangleRadius))
            .fillMaxWidth()
            .padding(horizontal = marginMedium, vertical = marginMedium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            if(discussionBoardMessage.type == TopicDiscussionBoard.DiscussionBoardMessage.Type.QUESTION ||
                discussionBoardMessage.type == TopicDiscussionBoard.DiscussionBoardMessage.Type.POST) {
                // The else branch gives an empty label; the enclosing if already limits this code
                // to the two listed types.
                Text(when (discussionBoardMessage.type) {
                    TopicDiscussionBoard.DiscussionBoardMessage.Type.QUESTION -> stringResource(id = R.string.discussionBoardMessageQuestionLabel)
                    TopicDiscussionBoard.DiscussionBoardMessage.Type.POST -> stringResource(id = R.string.discussionBoardMessagePostLabel)
                    else -> ""
                },
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium.copy(color = onTertiaryFixedBasedOnTheme())
                )
                if(discussionBoardMessage.message != null) {
                    // The message is parsed as HTML into a rich-text state and clamped to four
                    // lines with an ellipsis. A null message leaves only the label.
                    val state = rememberHtmlRichTextState(discussionBoardMessage.message!!)
                    BasicRichText(
                        state = state,
                        modifier = Modifier.padding(top = marginMedium, bottom = marginMedium),
                        style = MaterialTheme.typography.bodySmall.copy(color = onTertiaryFixedBasedOnTheme()),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 4
                    )
                }
            } else {
                // A null title becomes empty text, but its bottom padding still takes up space.
                Text(discussionBoardMessage.title ?: "",
                    modifier = Modifier.padding(bottom = marginMedium),
                    style = MaterialTheme.typography.titleMedium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3)
            }
            // This check runs after the title branch, so a SKILLTASK message shows its title and
            // then this line. A null skillTaskType falls back to the enum name, which shows as
            // "SKILLTASK".
            if(discussionBoardMessage.type == TopicDiscussionBoard.DiscussionBoardMessage.Type.SKILLTASK) {
                Text(discussionBoardMessage.skillTaskType ?: discussionBoardMessage.type.name ,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
    }
}
