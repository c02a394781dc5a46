/*
 * Holds a composable that draws the comment filter container with a fixed filter selected.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velrilix.android.data.model.MessageCommentFilter

internal var CommentFilterContainerSample: @Composable () -> Unit =
    @Composable {
      // Date-ascending is shown as current, and the shared no-op lambda is the selection callback,
      // so picking a filter changes nothing.
      CommentFilterContainer(modifier = Modifier, currentFilter = MessageCommentFilter.DateAscending, CommentFilterSelectLambda)
    }
