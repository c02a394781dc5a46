/*
 * Provides an add-message callback that takes a board and a message, does nothing with either, and
 * fits wherever that function type is required.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import com.velrilix.android.data.cloud.response.UserMessageBoard
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage

internal object PreviewOnAddMessage : (UserMessageBoard, UserMessageBoardMessage) -> Unit {
    override fun invoke(
        board: UserMessageBoard,
        message: UserMessageBoardMessage
    ) = Unit
}
