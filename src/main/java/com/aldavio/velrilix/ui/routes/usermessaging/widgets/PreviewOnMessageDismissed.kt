/*
 * A message-dismissed callback that ignores the message it gets and has no effect.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage

internal object PreviewOnMessageDismissed : (UserMessageBoardMessage) -> Unit {
    override fun invoke(it: UserMessageBoardMessage) = Unit
}
