/*
 * A remove-media callback that takes a message and one of its media entries, changes neither and
 * has no effect.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage

internal object PreviewOnRemoveMedia : (UserMessageBoardMessage, UserMessageBoardMessage.UserMessageMedia) -> Unit {
    override fun invoke(
        message: UserMessageBoardMessage,
        media: UserMessageBoardMessage.UserMessageMedia
    ) = Unit
}
