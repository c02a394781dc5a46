/*
 * Adapts reaction details to Kotlin's Grouping, keyed by each detail's reaction, so operations
 * such as eachCount tally details per reaction. Each operation asks for a fresh iterator over the
 * source.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import kotlin.collections.Grouping

class ReactionGrouping(
    private val iterable: Iterable<UserMessageBoardMessage.UserMessageReactionDetail>
) : Grouping<UserMessageBoardMessage.UserMessageReactionDetail, Any> {
    override fun sourceIterator(): Iterator<UserMessageBoardMessage.UserMessageReactionDetail> {
        return iterable.iterator()
    }

    override fun keyOf(element: UserMessageBoardMessage.UserMessageReactionDetail): Any {
        return element.reaction
    }
}
