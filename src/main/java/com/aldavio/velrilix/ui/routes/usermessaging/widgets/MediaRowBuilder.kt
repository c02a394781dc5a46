/*
 * Lays out a horizontal media strip for one message board message: one lazy list item per attached
 * media, in list order, followed by a single upload button item. Each media item receives
 * callbacks bound to that specific media, so delete or remove actions route back to the caller's
 * handlers without index bookkeeping.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage

/**
 * Implemented as a function type so an instance can be passed directly wherever a LazyListScope
 * content lambda is expected.
 */
internal class MediaRowBuilder : (LazyListScope) -> Unit {

    private val userMessageBoardMessage: UserMessageBoardMessage
    /**
     * Gets the whole message as well as the media, unlike the unsent-media callback below.
     */
    private val onDeleteMedia: (UserMessageBoardMessage, UserMessageBoardMessage.UserMessageMedia) -> Unit
    private val onRemoveUnsentMedia: (UserMessageBoardMessage.UserMessageMedia) -> Unit
    private val launcher: ManagedActivityResultLauncher<String, Uri?>

    constructor(
        userMessageBoardMessage: UserMessageBoardMessage,
        onDeleteMedia: (UserMessageBoardMessage, UserMessageBoardMessage.UserMessageMedia) -> Unit,
        onRemoveUnsentMedia: (UserMessageBoardMessage.UserMessageMedia) -> Unit,
        launcher: ManagedActivityResultLauncher<String, Uri?>
    ) {
        this.userMessageBoardMessage = userMessageBoardMessage
        this.onDeleteMedia = onDeleteMedia
        this.onRemoveUnsentMedia = onRemoveUnsentMedia
        this.launcher = launcher
    }


    override fun invoke(lazyListScope: LazyListScope) {
        // 1. Display media
        userMessageBoardMessage.medias.forEachIndexed { _, media ->
            lazyListScope.item {
                // The lambdas capture this iteration's media, so each item acts only on its own
                // entry.
                UserMessageBoardMedia(
                    media,
                    userMessageBoardMessage = userMessageBoardMessage,
                    onDelete = {
                        onDeleteMedia(userMessageBoardMessage, media)
                    },
                    onRemoveUnsentMedia = {
                        onRemoveUnsentMedia(media)
                    }
                )
            }
        }

        // 2. Media upload button
        lazyListScope.item {
            // Added after the media items even when the list is empty, so the strip always shows
            // at least this button.
            MediaUploadButton(launcher = launcher)
        }
    }
}
