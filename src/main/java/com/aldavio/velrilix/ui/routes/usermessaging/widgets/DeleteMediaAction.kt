/*
 * Binds a delete callback to one message and one of its media as a no-argument function, so
 * invoking it passes that message and media to the callback.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage

class DeleteMediaAction(
    private val onDeleteMedia: (userMessageBoardMessage: UserMessageBoardMessage, media: UserMessageBoardMessage.UserMessageMedia) -> Unit,
    private val userMessageBoardMessage: UserMessageBoardMessage,
    private val media: UserMessageBoardMessage.UserMessageMedia
): (() -> Unit) {
    override fun invoke() {
        onDeleteMedia.invoke(userMessageBoardMessage, media)
    }
}
