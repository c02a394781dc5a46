/*
 * Builds the detail screen for one school discussion board message: a top bar with back and
 * overflow actions, then a single scrolling column holding the message, its like and dislike bar
 * and its comment section. All data and every action come in as parameters and callbacks, so the
 * screen changes no data itself and only forwards clicks and chosen report reasons to the caller.
 * Its own state is two remembered flags, one for the overflow menu and one for the report dialog.
 * The dialog is drawn as an overlay on top of the Scaffold, and a back press, a tap outside or
 * either dialog action clears its flag.
 */
package com.aldavio.velrilix.ui.routes.school.messagedetails.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velrilix.android.data.cloud.request.ReportRequest
import com.velrilix.android.data.model.MessageCommentFilter
import com.velrilix.android.data.model.SchoolDiscussionBoardMessage
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.widgets.BackButtonHandledBasedOnOverlayVisibility
import com.velrilix.android.signin.ui.widgets.ReportReasonPickerDialog
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets.MessageDetailCommentsLayout
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets.MessageLikeDislikeButtonsContainer
import com.aldavio.velrilix.util.reportTypeUiText

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SchoolMessageDetailScreen(
    user: User,
    message: SchoolDiscussionBoardMessage,
    likedByUser: Boolean,
    dislikedByUser: Boolean,
    likeMessageClicked: () -> Unit,
    dislikeMessageClicked: () -> Unit,
    onBackClicked: () -> Unit,
    comments: List<TopicDiscussionBoard.DiscussionBoardMessage.Comment>,
    addComment: (String) -> Unit,
    currentMessageCommentFilter: MessageCommentFilter,
    onFilterChanged: (MessageCommentFilter) -> Unit,
    onCommentLiked: (TopicDiscussionBoard.DiscussionBoardMessage.Comment) -> Unit,
    onCommentDeleted: (TopicDiscussionBoard.DiscussionBoardMessage.Comment) -> Unit,
    onReportClicked: (SchoolDiscussionBoardMessage, reason: String) -> Unit,
    onCommentReported: (TopicDiscussionBoard.DiscussionBoardMessage.Comment, reason: String) -> Unit,
    onEditClicked: (SchoolDiscussionBoardMessage) -> Unit
) {
    // Drives the DropdownMenu's expanded state: the MoreVert button sets it to true, and
    // dismissing the menu or picking either item sets it back to false.
    val showMenu = remember { mutableStateOf(false) }
    // Only the message's sender may edit. When the message has no sender, the right side is null,
    // so the edit item is hidden unless user.uid is also null.
    val canEdit = user.uid == message.sender?.userId
    val title = stringResource(R.string.postDetailsTitle)
    // The report overlay reads this flag, and so does the back handler below. Every way of closing
    // the dialog clears this one value.
    val showReportDialog = remember { mutableStateOf(false) }
    // Gets the dialog flag as overlayVisible and a lambda that clears that same flag, so a handled
    // back press closes the report dialog rather than leaving the screen.
    BackButtonHandledBasedOnOverlayVisibility(overlayVisible = showReportDialog.value) {
        showReportDialog.value = false
    }
    // The Box stacks its children, and the report overlay is declared after the Scaffold, so it is
    // drawn above the top bar and the content.
    Box {
        Scaffold(topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onBackClicked) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = { showMenu.value = true }) {
                        Icon(Icons.Filled.MoreVert, contentDescription = null)
                    }
                    DropdownMenu(expanded = showMenu.value, onDismissRequest = { showMenu.value = false }) {
                        // The edit entry is shown only to the message's sender. It closes the menu
                        // before handing the message to onEditClicked.
                        if (canEdit) {
                            DropdownMenuItem(
                                text = { Text(stringResource(R.string.edit)) },
                                onClick = {
                                    showMenu.value = false
                                    onEditClicked(message)
                                }
                            )
                        }
                        // The report entry is shown to everyone, including the sender. It only
                        // closes the menu and opens the reason dialog; nothing reaches the caller
                        // until a reason is chosen.
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.report)) },
                            onClick = {
                                showMenu.value = false
                                showReportDialog.value = true
                            }
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface),
            )
        }, content = { paddingValues ->
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .padding(paddingValues),
            ) {
                // Everything below the top bar scrolls as one column, including the comment
                // section, because verticalScroll is on the parent Column. The Scaffold's padding
                // is applied inside that scroll.
                SchoolMessageDetailView(
                    modifier = Modifier.padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginSmall
                    ),
                    message = message,
                )
                // The counts come from the message, and the liked and disliked flags come from the
                // caller. The clicks are forwarded unchanged, so the numbers shown change only
                // when the caller passes a new message or new flags.
                MessageLikeDislikeButtonsContainer(
                    modifier = Modifier.fillMaxWidth(),
                    viewsCount = message.viewsCount,
                    likesCount = message.likesCount,
                    likedByUser = likedByUser,
                    likeMessageClicked = likeMessageClicked,
                    dislikeMessageClicked = dislikeMessageClicked,
                    dislikedByUser = dislikedByUser
                )
                // Comment filtering, adding, liking, deleting and reporting are all passed
                // straight through. Comment reports go through onCommentReported and never use
                // this screen's report dialog.
                MessageDetailCommentsLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = AppDimensions.marginLarge,
                            vertical = AppDimensions.screenMarginSide
                        ),
                    user = user,
                    currentFilter = currentMessageCommentFilter,
                    onFilterChanged = onFilterChanged,
                    addComment = addComment,
                    comments = comments,
                    onCommentLiked = onCommentLiked,
                    onCommentDeleted = onCommentDeleted,
                    onCommentReported = onCommentReported
                )
            }
        })
        // The scrim covers the full screen at 50% onBackground alpha. Its clickable uses its own
        // interaction source and a null indication, so a tap there closes the dialog without
        // showing a ripple.
        if (showReportDialog.value) {
            // Dimmed overlay; tapping outside the dialog dismisses it
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { showReportDialog.value = false })
                    .background(MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f))
            ) {
                // The reason picker is labelled with the text for
                // ReportRequest.ReportType.SCHOOL_MESSAGE. When a reason is picked, the dialog is
                // hidden first and then the message and the reason string go to onReportClicked.
                ReportReasonPickerDialog(
                    modifier = Modifier.align(Alignment.Center),
                    reportType = reportTypeUiText(ReportRequest.ReportType.SCHOOL_MESSAGE),
                    onDialogDismissed = { showReportDialog.value = false },
                    onReportClicked = {
                        showReportDialog.value = false
                        onReportClicked(message, it)
                    }
                )
            }
        }
    }
}
