/*
 * Wraps a callback that takes only a message so that it also passes along the board currently held
 * in the UI state, letting a caller that knows just the new message report it together with its
 * board.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import com.velrilix.android.data.cloud.response.UserMessageBoard
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.aldavio.velrilix.ui.routes.usermessaging.UserMessagingViewModel

internal class AddMessageHandler(
    private val uiState: UserMessagingViewModel.UiState,
    private val onAddMessage: (UserMessageBoard, UserMessageBoardMessage) -> Unit
) : (UserMessageBoardMessage) -> Unit {
    override fun invoke(boardMessage: UserMessageBoardMessage) {
        // If the state has no board yet, the message is dropped silently and onAddMessage is not
        // called.
        uiState.board?.let { board ->
            onAddMessage(
                board,
                boardMessage
            )
        }
    }
}
