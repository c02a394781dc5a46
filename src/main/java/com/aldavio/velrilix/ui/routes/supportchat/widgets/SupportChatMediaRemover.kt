package com.aldavio.velrilix.ui.routes.supportchat.widgets

import android.net.Uri

import androidx.compose.runtime.MutableState

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage

/**
 * Removes the media with the given uri from a message and stores the result in the new message state.
 */
private class SupportChatMediaRemover(
    private val newMessage: MutableState<UserMessageBoardMessage?>,
    private val uri: Uri
) : (UserMessageBoardMessage) -> Unit {
    override fun invoke(message: UserMessageBoardMessage){
        // Only the copy is stored; the passed message stays unchanged. Media match by exact string
        // equality of uri and url, so every match is dropped and no match leaves medias as before.
        newMessage.value = message.copy(
            medias = message.medias.filterNot { uri.toString() == it.url }
        )
    }
}
