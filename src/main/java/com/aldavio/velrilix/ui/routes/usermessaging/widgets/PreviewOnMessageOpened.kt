/*
 * Accepts an opened message and returns Unit without reading it.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage

internal object PreviewOnMessageOpened : (UserMessageBoardMessage) -> Unit {
    override fun invoke(it: UserMessageBoardMessage) = Unit
}
