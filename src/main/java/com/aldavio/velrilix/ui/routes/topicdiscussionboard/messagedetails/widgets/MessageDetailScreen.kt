/*
 * Renders the detail page for one discussion board message: a top bar whose title depends on the
 * message type, a scrolling column with the message body, the view and like counters and the
 * comment list, and a report dialog drawn over all of it. The screen keeps only two pieces of
 * local state, whether the menu is shown and whether the report dialog is shown. Every data change
 * goes back to the caller through the callback parameters. Message reports and comment reports
 * both end in the same onReportClicked callback and differ only in the key and report type they
 * pass.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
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
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage.Comment
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.widgets.BackButtonHandledBasedOnOverlayVisibility
import com.velrilix.android.signin.ui.widgets.ReportReasonPickerDialog
import com.aldavio.velrilix.R
import com.aldavio.velrilix.util.reportTypeUiText

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessageDetailScreen(
    user: User,
    message: DiscussionBoardMessage,
    likedByUser: Boolean,
    dislikedByUser: Boolean,
    likeMessageClicked: () -> Unit,
    dislikeMessageClicked: () -> Unit,
    onBackClicked: () -> Unit,
    comments: List<Comment>,
    addComment: (String) -> Unit,
    currentMessageCommentFilter: MessageCommentFilter,
    onFilterChanged: (MessageCommentFilter) -> Unit,
    onCommentLiked: (Comment) -> Unit,
    onCommentDeleted: (Comment) -> Unit,
    onApproveClicked: () -> Unit,
    onEditClicked: () -> Unit,
    onReportClicked: (String?, String, ReportRequest.ReportType) -> Unit
) {
    // Both flags are held with remember, so they reset to false when the screen leaves
    // composition. Both are handed to MessageDetailActions, which is how the top bar opens the
    // report dialog.
    val showMenu = remember { mutableStateOf(false) }
    val showReportDialog = remember { mutableStateOf(false) }
    // The back handler gets the dialog flag as its overlay visibility. Its lambda clears the flag,
    // the same result as tapping the scrim or dismissing the dialog.
    BackButtonHandledBasedOnOverlayVisibility(overlayVisible = showReportDialog.value) {
        showReportDialog.value = false
    }
    // Authorship compares the signed-in user's uid with the message's senderUserId. For example,
    // uid "a" against sender "a" gives isAuthor true, so no report action is offered.
    val isAuthor = user.uid == message.senderUserId
    val showReportAction = !isAuthor
    // This when is exhaustive over the four message types. A new type will not compile until both
    // this title mapping and the report type mapping further down handle it.
    val title = when (message.type) {
        DiscussionBoardMessage.Type.POST -> stringResource(R.string.postDetailsTitle)
        DiscussionBoardMessage.Type.QUESTION -> stringResource(R.string.questionDetailsTitle)
        DiscussionBoardMessage.Type.SKILLTASK -> stringResource(R.string.skillTaskDetailsTitle)
        DiscussionBoardMessage.Type.NOTE -> stringResource(R.string.noteDetailsTitle)
    }
    Scaffold(
        topBar = {
            val containerColor = MaterialTheme.colorScheme.surface
            TopAppBar(
                title = { MessageDetailTitle(title = title) },
                navigationIcon = {
                    MessageDetailBackButton(onBackClicked = onBackClicked)
                },
                actions = {
                    MessageDetailActions(
                        isAuthor = isAuthor,
                        showReportAction = showReportAction,
                        showMenu = showMenu,
                        onEditClicked = onEditClicked,
                        message = message,
                        showReportDialog = showReportDialog
                    )
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = containerColor)
            )
        }
    ) { values ->
        Box {
            // The scaffold insets are applied after verticalScroll, so the inset space sits inside
            // the scrolled content and does not stay fixed.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth()
                    .padding(values)
            ) {
                // After the named modifier, user, message and onApproveClicked are passed by
                // position, so they must follow the order of MessageDetailView's parameters.
                MessageDetailView(
                    modifier = Modifier.padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginSmall
                    ), user, message, onApproveClicked
                )
                // viewsCount and likesCount are also positional, so swapping those parameters in
                // the callee would silently swap the two numbers.
                MessageLikeDislikeButtonsContainer(
                    modifier = Modifier.fillMaxWidth(),
                    message.viewsCount,
                    message.likesCount,
                    likedByUser = likedByUser,
                    likeMessageClicked = likeMessageClicked,
                    dislikeMessageClicked = dislikeMessageClicked,
                    dislikedByUser = dislikedByUser
                )

                // The lambda is keyed on onReportClicked, so it is rebuilt only when the caller
                // supplies a new callback. It always tags the report as COMMENT, whatever the
                // message type is.
                val onCommentReportClicked: (
                    String?,
                    String
                ) -> Unit = remember(onReportClicked) {
                    { commentKey, reason ->
                        onReportClicked(commentKey, reason, ReportRequest.ReportType.COMMENT)
                    }
                }

                // Comment reports pass comment.id as the key, whereas the dialog below passes
                // message.identifier.
                MessageDetailCommentsLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = AppDimensions.marginLarge,
                            vertical = AppDimensions.screenMarginSide
                        ),
                    user = user,
                    currentFilter = currentMessageCommentFilter,
                    onFilterChanged = onFilterChanged, addComment = addComment,
                    comments = comments, onCommentLiked = onCommentLiked,
                    onCommentDeleted = onCommentDeleted,
                    onCommentReported = { comment, reason -> onCommentReportClicked(comment.id, reason) }
                )
            }
            // This Box comes after the Column inside the outer Box, so it is drawn on top of the
            // scrolled content.
            if (showReportDialog.value) {
                // With indication set to null, a tap on the scrim shows no ripple. The remembered
                // interaction source keeps one instance across recompositions.
                val interactionSource = remember { MutableInteractionSource() }
                // Dimmed overlay; tapping outside the dialog closes it
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = { showReportDialog.value = false }
                        )
                        .background(MaterialTheme.colorScheme.onBackground.copy(alpha = 0.5f))
                ) {
                    // Each message type maps one-to-one to the report type of the same name.
                    val reportType = when (message.type) {
                        DiscussionBoardMessage.Type.POST -> ReportRequest.ReportType.POST
                        DiscussionBoardMessage.Type.QUESTION -> ReportRequest.ReportType.QUESTION
                        DiscussionBoardMessage.Type.SKILLTASK -> ReportRequest.ReportType.SKILLTASK
                        DiscussionBoardMessage.Type.NOTE -> ReportRequest.ReportType.NOTE
                    }
                    // The dialog is centred on the scrim. Choosing a reason closes the dialog
                    // first, then forwards the message's identifier, the reason and the mapped
                    // report type.
                    ReportReasonPickerDialog(
                        modifier = Modifier.align(Alignment.Center),
                        reportType = reportTypeUiText(reportType),
                        onDialogDismissed = { showReportDialog.value = false },
                        onReportClicked = { reason ->
                            showReportDialog.value = false
                            onReportClicked(message.identifier, reason, reportType)
                        }
                    )
                }
            }
        }
    }
}
