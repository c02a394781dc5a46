/*
 * Takes one message and ignores it; LongMessageBoardContent passes it as the screen's ninth
 * callback.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard

import com.velrilix.android.data.model.TopicDiscussionBoard

internal object NoOpMessageClick : (TopicDiscussionBoard.DiscussionBoardMessage) -> Unit {
    override operator fun invoke(message: TopicDiscussionBoard.DiscussionBoardMessage) {
    }
}
