/*
 * Holds a filter-selection callback that ignores every filter passed to it.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

import com.velrilix.android.data.model.MessageCommentFilter

internal var CommentFilterSelectLambda: (MessageCommentFilter) -> Unit
 = { /*NO_OP*/ }
