package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import android.content.Context
import android.widget.Toast
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.aldavio.velrilix.R

internal class AddMessageClickHandler : (UserMessageBoardMessage) -> Unit {

    private val userMessageBoardMessage: UserMessageBoardMessage
    private val context: Context
    private val onAddMessage: (UserMessageBoardMessage) -> Unit
    private val onDismiss: () -> Unit

    constructor(
        userMessageBoardMessage: UserMessageBoardMessage,
        context: Context, onAddMessage: (UserMessageBoardMessage) -> Unit,
        onDismiss: () -> Unit
    ) {
        this.userMessageBoardMessage = userMessageBoardMessage
        this.context = context
        this.onAddMessage = onAddMessage
        this.onDismiss = onDismiss
    }


    /**
     * A single media still loading blocks the whole add; a message with no media passes straight
     * through.
     */
    override fun invoke(it: UserMessageBoardMessage) {
        // 1. Check if all media is finished uploading
        val loadingMedias = userMessageBoardMessage.medias.filter { media ->
            media.isLoading
        }

        // 2. Either proceed or warn
        if (loadingMedias.isNotEmpty()) {
            Toast.makeText(
                context,
                context.getString(R.string.newMessageMediaUploadAddMessageMediaUploadWaitError),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // The message is handed on before the dismiss, so the caller receives it while the
            // dialog is still open. It carries the text now in the field, not the draft's
            // earlier text.
            onAddMessage(it)
            onDismiss()
        }
    }
}
