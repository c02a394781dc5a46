/*
 * Renders one discussion-board comment as a rounded card, with the sender's avatar, name and
 * optional date on top, the message body with tappable links, and a like button and overflow menu
 * at the bottom. The menu offers Delete when sentByUser is true and Report otherwise. Picking
 * Report sets the local showReportDialog flag, which draws a dimmed overlay holding the reason
 * picker after the card. Every user action leaves through the callbacks, and the composable itself
 * keeps only the menu and dialog booleans.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.DpOffset

import coil.compose.rememberAsyncImagePainter

import com.velrilix.android.data.cloud.request.ReportRequest
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage.Comment
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage.Sender
import com.velrilix.android.data.model.User.Role
import com.velrilix.android.data.utils.toUiFormat
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonIcon
import com.velrilix.android.signin.ui.theme.ButtonWithLoading
import com.velrilix.android.signin.ui.widgets.BackButtonHandledBasedOnOverlayVisibility
import com.velrilix.android.signin.ui.widgets.ReportReasonPickerDialog
import com.aldavio.velrilix.R
import com.aldavio.velrilix.util.getLocale
import com.aldavio.velrilix.util.reportTypeUiText

import java.util.Date
import java.util.Locale

/**
 * Nothing here changes the comment. Likes, deletion and reports all hand the same Comment instance
 * to the caller, so a new count or a removal only shows once the caller recomposes this card with
 * new data.
 */
@Composable
fun CommentBox(
    modifier: Modifier,
    sentByUser: Boolean,
    comment: Comment,
    uriHandler: UriHandler,
    onCommentLiked: (Comment) -> Unit,
    onDeleteClicked: (Comment) -> Unit,
    onCommentReported: (Comment, String) -> Unit,
) {
    // Kept at function level, not inside the menu row, because the overlay it drives is drawn as a
    // sibling after the card and has to stay open after the menu closes in the same click.
    var showReportDialog by remember { mutableStateOf(false) }

    // Gets the same flag and a lambda that clears it, so back handling follows whether the report
    // overlay is currently visible.
    BackButtonHandledBasedOnOverlayVisibility(
        overlayVisible = showReportDialog,
        onDismiss = { showReportDialog = false },
    )

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = AppDimensions.marginLarge)
            .background(
                SolidColor(MaterialTheme.colorScheme.surfaceContainerHigh),
                RoundedCornerShape(20.dp),
            ),
        contentAlignment = Alignment.CenterStart,
    ) {
        // Zero padding here; each child row supplies its own insets instead.
        Column(
            modifier = Modifier.padding(vertical = 0.dp, horizontal = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Name and picture URL are read straight from sender, so every Comment passed in must
            // carry a sender.
            val sender = comment.sender
            Row(
                modifier = Modifier
                    .padding(
                        start = AppDimensions.marginLarge,
                        end = AppDimensions.marginLarge,
                        top = AppDimensions.marginSmall,
                    )
                    .fillMaxWidth()
                    .align(Alignment.Start),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 20dp circle's container colour shows wherever the async image has not
                // painted yet.
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .background(
                            MaterialTheme.colorScheme.primaryContainer,
                            RoundedCornerShape(100.dp),
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Image(
                        painter = rememberAsyncImagePainter(sender.pictureUrl),
                        contentDescription = null,
                        modifier = Modifier
                            .clip(RoundedCornerShape(100.dp))
                            .fillMaxSize()
                            .clickable {},
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Crop,
                    )
                }

                // weight(1F) gives the name all leftover width, which pushes the date text to the
                // row's end.
                Text(
                    sender.name,
                    modifier = Modifier
                        .weight(1F)
                        .padding(horizontal = AppDimensions.marginSmall),
                    style = MaterialTheme.typography.labelMedium,
                )

                // When dateAdded is null no date text is emitted and the name fills the row alone.
                comment.dateAdded?.let {
                    // Falls back to the device default locale when getLocale() returns null.
                    Text(
                        it.toUiFormat(getLocale() ?: Locale.getDefault()),
                        modifier = Modifier
                            .padding(horizontal = AppDimensions.marginSmall),
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
            // The same style is used for drawing and for the lookup on tap, so the annotated
            // string built in both places comes from the same input.
            val defaultStyle = MaterialTheme.typography.bodyMedium
            // On a tap, offset is the character index under the finger. The message is rebuilt,
            // and only "URL" annotations whose range covers that single index are taken. The first
            // one's item is opened through uriHandler, and taps on plain text do nothing.
            ClickableText(
                text = comment.getAnnotatedMessage(
                    textStyle = MaterialTheme.typography.bodyMedium,
                ),
                modifier = Modifier
                    .padding(horizontal = AppDimensions.marginLarge, vertical = AppDimensions.marginSmall),
                style = defaultStyle,
            ) { offset ->
                comment.getAnnotatedMessage(defaultStyle)
                    .getStringAnnotations(
                        start = offset,
                        end = offset,
                        tag = "URL",
                    )
                    .firstOrNull()
                    ?.let { annotation -> uriHandler.openUri(annotation.item) }
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Loading and enabled are fixed values. The label is comment.likes as received,
                // with no local increment, so a comment with 59 likes reads "59" until the caller
                // supplies a changed Comment.
                ButtonWithLoading(
                    modifier = Modifier.height(30.dp),
                    isLoading = false,
                    text = "${comment.likes}",
                    containerColor = Color.Transparent,
                    onContainerColor = MaterialTheme.colorScheme.onSurface,
                    icon = ButtonIcon(
                        useDefaultTint = true,
                        imageVector = Icons.Outlined.ThumbUp,
                    ),
                    enabled = true,
                    onClick = {
                        onCommentLiked(comment)
                    },
                )
                // Takes the free width so the overflow button sits at the row's right edge.
                Spacer(modifier = Modifier.weight(1f))

                // Each CommentBox has its own menu flag, so opening one card's menu leaves the
                // others closed.
                var showMoreMenu by remember { mutableStateOf(false) }
                IconButton(
                    onClick = { showMoreMenu = !showMoreMenu },
                    content = {
                        Icon(
                            Icons.Default.MoreVert,
                            contentDescription = "more options",
                        )
                    },
                )
                // Shifted right from its anchor by three times the side screen margin, with no
                // vertical shift.
                DropdownMenu(
                    expanded = showMoreMenu,
                    onDismissRequest = { showMoreMenu = false },
                    offset = DpOffset(AppDimensions.screenMarginSide * 3, 0.dp),
                ) {
                    // The menu holds exactly one item, chosen by ownership: Delete for the user's
                    // own comment, Report for anyone else's.
                    if (sentByUser) {
                        // The menu closes first, then the caller is told. No confirmation step
                        // comes before onDeleteClicked.
                        DropdownMenuItem(
                            text = {
                                Text(stringResource(R.string.delete))
                            },
                            onClick = {
                                showMoreMenu = false
                                onDeleteClicked(comment)
                            },
                        )
                    } else {
                        // This only opens the reason picker. onCommentReported is not called until
                        // a reason is confirmed in the dialog.
                        DropdownMenuItem(
                            text = {
                                Text(stringResource(R.string.report))
                            },
                            onClick = {
                                showMoreMenu = false
                                showReportDialog = true
                            },
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(AppDimensions.marginMedium))
    }

    // The overlay is emitted in whatever layout contains CommentBox, so fillMaxSize covers only
    // the space that parent allows.
    if (showReportDialog) {
        // Dimmed overlay; tapping outside the dialog closes it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                    // A fresh interaction source with null indication means tapping the scrim
                    // closes the dialog without a ripple.
                    showReportDialog = false
                }
                .background(MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5F)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Both dismissal and confirmation clear the flag. Confirmation then passes the comment
            // and the picked reason string to onCommentReported.
            ReportReasonPickerDialog(
                modifier = Modifier.align(Alignment.Center),
                reportType = reportTypeUiText(ReportRequest.ReportType.COMMENT),
                onDialogDismissed = { showReportDialog = false },
                onReportClicked = {
                    showReportDialog = false
                    onCommentReported(comment, it)
                },
            )
        }
    }
}

/**
 * Preview with sentByUser set to true, so the overflow menu shows Delete. All callbacks are
 * no-ops, and the URI handler is taken from the preview composition.
 */
@Preview
@Composable
private fun CommentBoxPreview() {
    // Arguments are positional and follow Comment's and Sender's constructor order.
    val comment = Comment(
        "1",
        Sender(
            "1",
            Role.Student,
            "1",
            "1",
        ),
        "1",
        59,
        true,
        Date(),
    )
    CommentBox(
        Modifier,
        true,
        comment,
        LocalUriHandler.current,
        {},
        {},
    ) { _, _ -> }
}
