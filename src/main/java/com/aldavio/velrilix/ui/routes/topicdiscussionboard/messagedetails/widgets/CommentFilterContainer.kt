/*
 * Draws a horizontal row of three outlined buttons that set the sort order for a message's
 * comments: by likes, oldest first or newest first. The caller owns the current filter. Each
 * button shows as selected when it matches that filter, and a tap only reports the new filter
 * through onFilterChanged. So the highlighted button changes only when the caller passes a new
 * currentFilter back in. FilterButton gives every button the same fixed height and a width limit
 * taken from the screen width.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velrilix.android.data.model.MessageCommentFilter
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.SmallerOutlinedButton
import com.aldavio.velrilix.R

/**
 * Holds no state: selection is worked out from currentFilter on every recomposition, so tapping
 * the button that is already selected still calls onFilterChanged with the same value.
 */
@Composable
fun CommentFilterContainer(modifier: Modifier,
                           currentFilter: MessageCommentFilter,
                           onFilterChanged: (filter: MessageCommentFilter) -> Unit) {

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Every button, the last one too, has the same end margin, so the row finishes with
        // trailing space.
        FilterButton(
            modifier = Modifier.padding(end = AppDimensions.marginMedium),
            text = stringResource(id = R.string.messageCommentFilterLikes),
            contentDescription = stringResource(id = R.string.messageCommentFilterLikesDescription),
            selected = currentFilter == MessageCommentFilter.Likes,
            onClick = { onFilterChanged(MessageCommentFilter.Likes) }
        )
        FilterButton(
            modifier = Modifier.padding(end = AppDimensions.marginMedium),
            text = stringResource(id = R.string.messageCommentFilterOldest),
            contentDescription = stringResource(id = R.string.messageCommentFilterDateIncreasingDescription),
            selected = currentFilter == MessageCommentFilter.DateAscending,
            onClick = { onFilterChanged(MessageCommentFilter.DateAscending) }
        )
        FilterButton(
            modifier = Modifier.padding(end = AppDimensions.marginMedium),
            text = stringResource(id = R.string.messageCommentFilterNewest),
            contentDescription = stringResource(id = R.string.messageCommentFilterDateDecreasingDescription),
            selected = currentFilter == MessageCommentFilter.DateDescending,
            onClick = { onFilterChanged(MessageCommentFilter.DateDescending) }
        )
    }
}

@Composable
private fun FilterButton(modifier: Modifier, text: String, contentDescription: String, selected: Boolean, onClick: () -> Unit) {
    // The width cap is a share of the screen width: on a 360dp screen, 360 / 3.5 gives about
    // 102.9dp per button, so three capped buttons take about 309dp before margins.
    val configuration = LocalConfiguration.current

    SmallerOutlinedButton(
        text = text,
        onClick = onClick,
        modifier = modifier
            .height(30.dp)
            .widthIn(max = (configuration.screenWidthDp/3.5).dp),
        contentDescription = contentDescription,
        selected = selected
    )
}

/**
 * The preview shows the Likes button selected inside AppTheme, with a callback that does nothing.
 */
@Composable
@Preview
private fun CommentFilterContainerPreview() {
    AppTheme {
        CommentFilterContainer(
            modifier = Modifier,
            currentFilter = MessageCommentFilter.Likes,
            onFilterChanged = {}
        )
    }
}
