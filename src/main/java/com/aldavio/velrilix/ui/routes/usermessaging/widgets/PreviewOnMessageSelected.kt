/*
 * A message-selected callback that does nothing with its argument.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage

internal object PreviewOnMessageSelected : (UserMessageBoardMessage) -> Unit {
    override fun invoke(it: UserMessageBoardMessage) = Unit
}
