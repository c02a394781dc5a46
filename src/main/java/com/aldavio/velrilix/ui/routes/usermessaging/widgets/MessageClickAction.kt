/*
 * Binds one message to a click callback as a no-argument function, so each call passes that same
 * stored message on.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage

internal class MessageClickAction(
    private val onMessageClicked: (boardMessages: UserMessageBoardMessage) -> Unit,
    private val boardMessage: UserMessageBoardMessage
): () -> Unit {
    override fun invoke() {
        onMessageClicked(boardMessage)
    }
}
