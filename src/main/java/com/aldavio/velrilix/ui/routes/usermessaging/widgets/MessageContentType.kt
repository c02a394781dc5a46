package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage

/**
 * Content type of the message row at an index in [items]. All message rows share the lazy list's
 * default type (null), so any row can reuse any other row's composition.
 */
internal class MessageContentType(
    private val items: List<UserMessageBoardMessage>
) : (Int) -> Any? {
    /**
     * Both items and index are ignored, and every index gives null.
     */
    override fun invoke(index: Int): Any? = null
}
