/*
 * Matches the four-argument media-picked callback type (a uri, a string, a message and a message
 * callback) and does nothing; in particular it never calls the callback it is given.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import android.net.Uri

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage

internal object PreviewOnMediaPicked : (Uri, String, UserMessageBoardMessage, (UserMessageBoardMessage) -> Unit) -> Unit {
    override fun invoke(
        uri: Uri,
        string: String,
        message: UserMessageBoardMessage,
        function: (UserMessageBoardMessage) -> Unit
    ) = Unit
}
