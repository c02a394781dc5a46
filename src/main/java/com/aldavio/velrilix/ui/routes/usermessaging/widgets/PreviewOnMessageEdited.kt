/*
 * A callback with the message-edited shape whose body discards the message.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage

internal object PreviewOnMessageEdited : (UserMessageBoardMessage) -> Unit {
    override fun invoke(it: UserMessageBoardMessage) = Unit
}
