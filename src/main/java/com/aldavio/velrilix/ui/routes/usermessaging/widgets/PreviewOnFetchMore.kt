/*
 * A fetch-more callback that accepts a message, ignores it and returns at once.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage

internal object PreviewOnFetchMore : (UserMessageBoardMessage) -> Unit {
    override fun invoke(it: UserMessageBoardMessage) = Unit
}
