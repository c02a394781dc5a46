/*
 * Binds one message to the given onMessageLongPressed callback as a no-argument function, so each
 * invocation forwards that same stored message.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage

internal class MessageLongPressAction(
    private val onMessageLongPressed: (boardMessages: UserMessageBoardMessage) -> Unit,
    private val boardMessage: UserMessageBoardMessage
): () -> Unit {
    override fun invoke() {
        onMessageLongPressed(boardMessage)
    }
}
