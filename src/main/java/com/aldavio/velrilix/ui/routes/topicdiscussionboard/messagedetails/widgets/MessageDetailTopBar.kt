/*
 * Builds the parts of the message detail top bar: a one line title, a back button, and an overflow
 * menu whose items depend on the viewer and on the message type.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.style.TextOverflow
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage

@Composable
fun MessageDetailTitle(title: String) {
    Text(text = title, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

@Composable
fun MessageDetailBackButton(onBackClicked: () -> Unit) {
    IconButton(onClick = onBackClicked, content = MessageDetailBackIcon)
}

/**
 * The overflow menu of the message: the author may edit a post or a question, anyone else may
 * report the message, which opens the report dialog.
 */
@Composable
fun MessageDetailActions(
    isAuthor: Boolean,
    showReportAction: Boolean,
    showMenu: MutableState<Boolean>,
    onEditClicked: () -> Unit,
    message: DiscussionBoardMessage,
    showReportDialog: MutableState<Boolean>,
) {
    // Only POST and QUESTION messages can be edited, and only by their author, so an author
    // viewing any other type gets no edit item.
    val canEdit = isAuthor &&
        (message.type == DiscussionBoardMessage.Type.POST || message.type == DiscussionBoardMessage.Type.QUESTION)
    // When neither item would appear, nothing is drawn, so no empty menu button shows.
    if (!canEdit && !showReportAction) return
    // The button toggles the menu state, which the caller owns; a tap outside the menu sets it
    // back to false.
    IconButton(onClick = { showMenu.value = !showMenu.value }, content = MessageMenuIcon)
    DropdownMenu(expanded = showMenu.value, onDismissRequest = { showMenu.value = false }) {
        if (canEdit) {
            // Each item closes the menu before its action runs, so the menu is not still expanded
            // afterwards.
            DropdownMenuItem(
                text = EditMessageLabel,
                onClick = {
                    showMenu.value = false
                    onEditClicked()
                }
            )
        }
        if (showReportAction) {
            DropdownMenuItem(
                text = ReportMessageLabel,
                onClick = {
                    showMenu.value = false
                    showReportDialog.value = true
                }
            )
        }
    }
}
