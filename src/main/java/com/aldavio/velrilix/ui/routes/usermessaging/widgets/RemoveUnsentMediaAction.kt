/*
 * Binds a removal callback to one unsent media item as a no-argument function that passes that
 * media when invoked.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage

class RemoveUnsentMediaAction(
    private val onRemoveUnsentMedia: (media: UserMessageBoardMessage.UserMessageMedia) -> Unit,
    private val media: UserMessageBoardMessage.UserMessageMedia
): (() -> Unit) {
    override fun invoke() {
        onRemoveUnsentMedia.invoke(media)
    }
}
