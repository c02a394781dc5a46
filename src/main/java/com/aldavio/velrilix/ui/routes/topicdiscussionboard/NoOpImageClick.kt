/*
 * Takes a message and a string and ignores both; LongMessageBoardContent passes it as the screen's
 * tenth callback.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard

import com.velrilix.android.data.model.TopicDiscussionBoard

internal object NoOpImageClick : (TopicDiscussionBoard.DiscussionBoardMessage, String) -> Unit {
    override operator fun invoke(
        message: TopicDiscussionBoard.DiscussionBoardMessage,
        text: String,
    ) {
    }
}
