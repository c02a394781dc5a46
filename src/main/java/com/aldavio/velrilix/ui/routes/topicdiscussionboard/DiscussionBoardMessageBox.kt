/*
 * Draws one discussion-board message as a rounded card that can be tapped. The card shows a type
 * label, then a sender row with avatar and name when a sender exists, then a body whose widget
 * depends on the message type. Taps on the card, the column and each body widget all report the
 * same message through onDiscussionBoardMessageClicked. In a note, image taps go to
 * onDiscussionBoardImageClicked along with the image string, and links open in custom tabs through
 * the local context. The background colour and the label are chosen from the message type, and
 * types not listed fall back to post styling.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.velrilix.android.signin.ui.widgets.rememberHtmlRichTextState
import com.mohamedrejeb.richeditor.ui.BasicRichText
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage.Type.NOTE
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage.Type.POST
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage.Type.QUESTION
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage.Type.SKILLTASK
import com.velrilix.android.data.utils.launchCustomTabs
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.onPrimaryFixedBasedOnTheme
import com.velrilix.android.signin.ui.theme.primaryFixedDimBasedOnTheme
import com.velrilix.android.signin.ui.theme.secondaryFixedBasedOnTheme
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets.NoteMessage
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets.SkillTaskMessage

/**
 * The caller's modifier comes first in the chain, so its size and padding apply outside this
 * card's width fill, clip and background.
 */
@Composable
fun DiscussionMessageBox(
        modifier: Modifier,
        message: DiscussionBoardMessage,
        onDiscussionBoardMessageClicked: (DiscussionBoardMessage) -> Unit,
        onDiscussionBoardImageClicked: (DiscussionBoardMessage, String) -> Unit
        ) {

    // The context is read here, during composition, because the note's URL lambda runs later from
    // a click, where LocalContext cannot be read.
    val context = LocalContext.current

    // Notes get the secondary-fixed colour. Every other type, including posts, questions and skill
    // tasks, gets primary-fixed-dim.
    val discussionMessageDisplayBoxBackgroundColor =
        when(message.type) {
            NOTE -> secondaryFixedBasedOnTheme()
            else -> primaryFixedDimBasedOnTheme()
        }

    // The 40dp minimum height keeps a tappable card even when the content is very short. Because
    // clickable comes before clip in the chain, its indication sits outside the rounded clip. The
    // background passes the same shape, so the card itself is still drawn rounded.
    Box(modifier = modifier
                .fillMaxWidth()
                .heightIn(min = 40.dp)
                .clickable { onDiscussionBoardMessageClicked(message) }
                .clip(RoundedCornerShape(AppDimensions.roundRectangleRadius))
                .background(
                    color = discussionMessageDisplayBoxBackgroundColor,
                    shape = RoundedCornerShape(AppDimensions.roundRectangleRadius),
                )
            , contentAlignment = Alignment.CenterStart) {

        // This repeats the card's click handler so taps anywhere over the column content report
        // the message. Both handlers call the same callback with the same argument.
        Column(modifier = Modifier
                .clickable { onDiscussionBoardMessageClicked(message) },
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // Any type other than the four listed is labelled as a post, which matches the default
            // background colour.
            val discussionMessageTypeLabel =
                when(message.type) {
                    POST -> stringResource(id = R.string.discussionBoardPostMessageLabel)
                    QUESTION -> stringResource(id = R.string.discussionBoardQuestionMessageLabel)
                    NOTE -> stringResource(id = R.string.discussionBoardNoteMessageLabel)
                    SKILLTASK -> stringResource(id = R.string.discussionBoardSkillTaskMessageLabel)
                    else -> stringResource(id = R.string.discussionBoardPostMessageLabel)
                }

            Text(
                text = discussionMessageTypeLabel,
                modifier = Modifier.padding(start = AppDimensions.marginLarge,
                                            top = AppDimensions.marginMedium,
                                            end = AppDimensions.marginLarge),
                style = MaterialTheme.typography.bodySmall.copy(color = onPrimaryFixedBasedOnTheme())
            )


            // The row is built only when the sender is non-null. With no sender, the body follows
            // the type label directly.
            message.sender?.let {
                val senderDetailsBoxModifier =
                    Modifier
                        .padding(start = AppDimensions.marginLarge,
                            top = AppDimensions.marginMedium,
                            end = AppDimensions.marginLarge)
                        .fillMaxWidth()
                        .align(Alignment.Start)

                Row(modifier = senderDetailsBoxModifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {

                    // The 100dp corner radius is more than half of the 20dp size, so the avatar is
                    // a full circle. Its primaryContainer background shows wherever the image
                    // draws nothing.
                    Box(modifier = Modifier
                                        .size(20.dp)
                                        .background(MaterialTheme.colorScheme.primaryContainer,
                                                                            RoundedCornerShape(100.dp))
                        ,contentAlignment = Alignment.TopStart) {

                        val senderPictureUrl = it.pictureUrl
                        // The painter loads the picture URL asynchronously and is remembered
                        // across recompositions for the same URL.
                        val painter = rememberAsyncImagePainter(senderPictureUrl)
                        // The empty click handler keeps taps on the avatar from reaching the message
                        Image(
                            painter = painter,
                            contentDescription = null,
                            modifier = Modifier
                                .clip(RoundedCornerShape(100.dp))
                                .fillMaxSize()
                                .clickable { },
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Crop
                        )
                    }

                    val senderName = it.name
                    // weight(1f) gives the name all the row width left after the 20dp avatar, so a
                    // long name cannot push the avatar out.
                    Text(
                        text = senderName,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = AppDimensions.marginSmall)
                        ,
                        style = MaterialTheme.typography.labelMedium.copy(
                            color = onPrimaryFixedBasedOnTheme()
                        )
                    )
                }
            }

            // The body widget is chosen by type. Notes and skill tasks have their own widgets, and
            // every other type renders its message text as HTML rich text.
            when(message.type) {

                NOTE -> {
                    // Only vertical padding is applied here, so any horizontal inset is left to
                    // NoteMessage. Links open through the context captured above, and an image tap
                    // reports the message together with the string NoteMessage passes back.
                    NoteMessage(
                        modifier = Modifier
                            .clickable { onDiscussionBoardMessageClicked(message) }
                            .padding(vertical = AppDimensions.marginMedium),
                        message = message,
                        onUrlClicked = { context.launchCustomTabs(it) },
                        onImageClicked = { onDiscussionBoardImageClicked(message, it) }
                    )
                }

                SKILLTASK -> {
                    // The message and a false flag are passed positionally, and no URL or image
                    // callbacks are given, so taps inside this body report only the whole message.
                    SkillTaskMessage(
                        modifier = Modifier
                            .clickable { onDiscussionBoardMessageClicked(message) }
                            .padding(horizontal = AppDimensions.marginLarge,
                                        vertical = AppDimensions.marginMedium),
                        message,
                        false
                    )
                }

                else -> {
                    // The message field is parsed as HTML into rich-text state, which is held for
                    // this composition.
                    val richTextState = rememberHtmlRichTextState(message.message)

                    // The large margin on both axes gives plain posts and questions more inset
                    // than the note and skill-task bodies, which use medium vertical padding.
                    BasicRichText(
                        state = richTextState,
                        modifier = Modifier
                            .clickable { onDiscussionBoardMessageClicked(message) }
                            .padding(horizontal = AppDimensions.marginLarge,
                                vertical = AppDimensions.marginLarge),
                        style = MaterialTheme.typography.bodySmall.copy(
                            color = onPrimaryFixedBasedOnTheme()
                        )
                    )
                }

            }

        }

    }

}
