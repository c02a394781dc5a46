package com.aldavio.velrilix.ui.routes.supportchat.widgets

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage

/**
 * Click handler for a media item; it does nothing with the clicked media.
 */
internal val SupportChatMediaClickHandler = { media: UserMessageBoardMessage.UserMessageMedia -> }
