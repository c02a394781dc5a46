/*
 * Writes into newMessage a copy of the given message that leaves out the media whose url equals
 * the string form of uri.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import android.net.Uri

import androidx.compose.runtime.MutableState

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage

internal class RemoveMediaAction(
    private val newMessage: MutableState<UserMessageBoardMessage>,
    private val uri: Uri
) : (UserMessageBoardMessage) -> Unit {
    override fun invoke(message: UserMessageBoardMessage) {
        newMessage.value =
            message.copy(
                medias = message.medias.filter {
                    // The test is exact string equality, so every entry with that url is removed;
                    // if none match, the copy keeps all media.
                    it.url != uri.toString()
                })
    }
}
