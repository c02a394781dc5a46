/*
 * Constraint lambda that aligns the element's bottom with the reactions spacer's bottom and picks
 * a horizontal side from the message's sender.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage

internal class ReactionsSpacerConstraint(
    private val reactionsSpacer: ConstrainedLayoutReference,
    private val boardMessage: UserMessageBoardMessage,
    private val authUserId: String,
    private val messageBox: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.bottom.linkTo(reactionsSpacer.bottom)
        // If senderId differs from authUserId, the element aligns to the box's start. If they
        // match, it aligns to the box's end. For example, senderId "a" with authUserId "b" gives
        // start alignment.
        if(boardMessage.senderId != authUserId) {
            constraintScope.start.linkTo(messageBox.start)
        } else {
            constraintScope.end.linkTo(messageBox.end)
        }
    }
}
