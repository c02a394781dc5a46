/*
 * Shows a scrollable editor for changing an existing discussion-board post and reports the result
 * through callbacks rather than saving or deleting anything itself. The post's HTML is loaded once
 * into a rich-text state. That same state feeds the editor view, the update button's enabled flag
 * and the HTML handed to onUpdateClicked. Delete is two-step: the delete button only raises a
 * local confirmation dialog, and onDeleteClicked runs only from that dialog's confirm button.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.editpost.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mohamedrejeb.richeditor.model.RichTextState
import com.mohamedrejeb.richeditor.model.rememberRichTextState
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.velrilix.android.signin.ui.theme.TextButton
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost.widgets.AddEditMessageView

/**
 * The caller supplies the post and performs the real update or delete. onUpdateClicked receives
 * the edited post as an HTML string.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditPostScreen(
    modifier: Modifier,
    message: TopicDiscussionBoard.DiscussionBoardMessage,
    onUpdateClicked: (String) -> Unit,
    onDeleteClicked: () -> Unit,
) {
    // Remembered across recompositions, so the user's edits survive each redraw until this
    // composable leaves the composition.
    val richTextState = rememberRichTextState()
    // Starts false. The delete button sets it to true, and dismissing, cancelling or confirming
    // sets it back to false.
    var openConfirmDeleteDialog by remember { mutableStateOf(false) }
    Surface(modifier = modifier) {
        // dialog
        if (openConfirmDeleteDialog) {
            // Tapping outside or pressing back goes through onDismissRequest, which only hides the
            // dialog and never deletes.
            AlertDialog(
                onDismissRequest = { openConfirmDeleteDialog = false },
                modifier = Modifier
                    .background(
                        MaterialTheme.colorScheme.background,
                        MaterialTheme.shapes.large.copy(
                            topStart = CornerSize(AppDimensions.roundRectangleRadius),
                            topEnd = CornerSize(AppDimensions.roundRectangleRadius)
                        )
                    )
                    .size(300.dp, 200.dp),
            ) {
                Column {
                    // Cancel and the destructive delete action sit side by side in a single row.
                    Row {
                        TextButton(
                            modifier = Modifier,
                            text = stringResource(android.R.string.cancel),
                            textColor = MaterialTheme.colorScheme.primary,
                            onClick = { openConfirmDeleteDialog = false }
                        )
                        // The dialog is hidden before onDeleteClicked runs, so it is already
                        // closed whatever the caller does next.
                        TextButton(
                            modifier = Modifier,
                            text = stringResource(R.string.deletePostButtonText),
                            textColor = MaterialTheme.colorScheme.error,
                            onClick = {
                                openConfirmDeleteDialog = false
                                onDeleteClicked()
                            }
                        )
                    }
                }
            }
        }

        // The vertical scroll lets a long post and the buttons below it scroll on small screens
        // instead of being clipped.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(
                    start = AppDimensions.screenMarginSide,
                    end = AppDimensions.screenMarginSide,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // text editor
            LaunchedEffect(Unit) {
                // The Unit key makes this run only on first composition, so recompositions never
                // overwrite the user's edits. A different message passed in later is not reloaded
                // into the editor.
                richTextState.setHtml(message.message)
            }
            // Reuses the editor view from the add-post widgets, bound to the same state that the
            // button logic reads.
            AddEditMessageView(
                modifier = Modifier.padding(8.dp),
                state = richTextState,
            )
            Spacer(modifier = Modifier.weight(1f))
            // update button
            val isEnabled = richTextState.annotatedString.isNotEmpty()
            // The enabled flag is recomputed on every recomposition from the editor text. For
            // example, clearing all text disables the button until something is typed again.
            PrimaryButton(
                text = stringResource(R.string.updatePostButtonDescription),
                onClick = { updatePostClick(richTextState, onUpdateClicked) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginLarge,
                    ),
                enabled = isEnabled
            )
            // delete button
            TextButton(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginLarge,
                    ),
                text = stringResource(R.string.deletePostButtonText),
                textColor = MaterialTheme.colorScheme.error,
                onClick = { openConfirmDeleteDialog = true }
            )
        }
    }
}

/**
 * Hands the edited text to onUpdateClicked as HTML; an empty editor sends nothing.
 */
private fun updatePostClick(richTextState: RichTextState, onUpdateClicked: (String) -> Unit) {
    // Emptiness is judged on the annotated text, not on the HTML. A post containing only spaces is
    // therefore non-empty and still gets sent.
    if (richTextState.annotatedString.isNotEmpty())
        onUpdateClicked(richTextState.toHtml())
}

@Composable
@Preview(name = "Default Preview")
fun DefaultPreview() {
    // Only an empty AppTheme is rendered, so this preview shows none of EditPostScreen.
    AppTheme {

    }
}
