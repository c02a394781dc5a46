/*
 * Renders a skill task inside one Column spaced by marginSmall, drawing each part only when its
 * field is present. The task type and the assigner are stored as strings and matched against enum
 * names to pick localized labels. The description is HTML shown as rich text. Both the thumbnail
 * and the detail link open message.url through launchCustomTabs.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.velrilix.android.signin.ui.widgets.rememberHtmlRichTextState
import com.mohamedrejeb.richeditor.ui.BasicRichText
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage
import com.velrilix.android.data.utils.launchCustomTabs
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.AssignedBy
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.SkillTaskType

/**
 * A skill task: its link preview, title, type and who assigned it, then the description. The
 * detail view shows the whole description and a link to open the task; the board list shortens
 * the description to a few lines.
 */
@Composable
fun SkillTaskMessage(
    modifier: Modifier,
    message: DiscussionBoardMessage,
    isDetailView: Boolean,
) {
    // The context is read once here so the click lambdas below can launch the URL with it.
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppDimensions.marginSmall),
        horizontalAlignment = Alignment.Start
    ) {
        // The thumbnail appears only when a thumbnail URL exists; tapping it opens message.url if
        // one is set and otherwise does nothing.
        message.thumbnailImageUrl?.let { thumbnail ->
            Image(
                painter = rememberAsyncImagePainter(thumbnail),
                contentDescription = message.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 180.dp)
                    .clip(RoundedCornerShape(AppDimensions.roundRectangleRadius))
                    .clickable { message.url?.let { context.launchCustomTabs(it) } },
                contentScale = ContentScale.Crop
            )
        }
        message.title?.let { title ->
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Medium),
                color = MaterialTheme.colorScheme.onSurface
            )
        }
        // skillTaskType is compared with the enum constant names, so a stored "YOUTUBE" maps to
        // its label, while null or any other string yields no type label.
        val typeLabel = when (message.skillTaskType) {
            SkillTaskType.MEDIUM.name -> stringResource(R.string.skillTaskTypeMedium)
            SkillTaskType.YOUTUBE.name -> stringResource(R.string.skillTaskTypeYoutube)
            SkillTaskType.WIKI.name -> stringResource(R.string.skillTaskTypeWiki)
            SkillTaskType.STACK.name -> stringResource(R.string.skillTaskTypeStackExchange)
            else -> null
        }
        // The assigner is matched the same way: only the SELF and TEACHER names give a label.
        val assignedByLabel = when (message.assignedBy) {
            AssignedBy.SELF.name -> stringResource(R.string.discussionBoardSkillTaskAssignedBySelf)
            AssignedBy.TEACHER.name -> stringResource(R.string.discussionBoardSkillTaskAssignedByTeacher)
            else -> null
        }
        // Missing labels are dropped and the rest are joined with a middle dot. A YOUTUBE task set
        // by a TEACHER shows both labels separated by " · ", and when neither is known the whole
        // line is left out.
        listOfNotNull(typeLabel, assignedByLabel).takeIf { it.isNotEmpty() }?.let { labels ->
            Text(
                text = labels.joinToString(" · "),
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        val state = rememberHtmlRichTextState(message.message)
        // In the board list the description stops after three lines with an ellipsis; the detail
        // view uses Int.MAX_VALUE as the limit.
        BasicRichText(
            state = state,
            style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.onSurface),
            maxLines = if (isDetailView) Int.MAX_VALUE else 3,
            overflow = TextOverflow.Ellipsis
        )
        if (isDetailView) {
            // The link needs both the detail view and a non-null URL; list items never show it, so
            // there the thumbnail is the only way to open the task.
            message.url?.let { url ->
                Text(
                    text = stringResource(R.string.skillTaskClickHere),
                    modifier = Modifier
                        .padding(vertical = AppDimensions.marginSmall)
                        .clickable { context.launchCustomTabs(url) },
                    style = MaterialTheme.typography.titleSmall.copy(textDecoration = TextDecoration.Underline),
                    color = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}
