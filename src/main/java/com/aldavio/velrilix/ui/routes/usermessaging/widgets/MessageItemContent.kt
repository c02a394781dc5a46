/*
 * Draws one row of a lazy message list for each index, and on one row near the end starts an
 * effect that asks for the next page. It reads the row's message from items but finds the end of
 * the list from uiState.messages, and it sends long presses into showMessageDetails through a
 * remembered action.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.aldavio.velrilix.ui.routes.usermessaging.UserMessagingViewModel

import java.util.Locale

internal class MessageItemContent(
    private val items: List<UserMessageBoardMessage>,
    private val screenWidth: Dp,
    private val uiState: UserMessagingViewModel.UiState,
    private val locale: Locale?,
    private val onMessageClicked: (UserMessageBoardMessage) -> Unit,
    private val listState: LazyListState,
    private val showMessageDetails: MutableState<UserMessageBoardMessage>,
    private val fetchMoreMessage: (UserMessageBoardMessage) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val message = items[index]
        // screenWidth is passed as its raw dp number. The long-press action is remembered, so one
        // instance is kept across recompositions of this row.
        UserSingleMessageBox(
            boardMessage = message,
            screenWidth = screenWidth.value,
            uiState = uiState,
            locale = locale!!,
            onMessageClicked = onMessageClicked,
            onMessageLongPressed = remember { ShowMessageDetailsAction(showMessageDetails) }
        )

        // Load the next page once the third-to-last message is shown.
        val size = uiState.messages.size
        // Only the row whose index equals size minus three fires; with 20 messages that is index
        // 17. With fewer than three messages, size - 3 is negative, no row matches, and no page
        // request starts here.
        if (index == size - 3) {
            val fetchMoreEffect = FetchMoreEffect(
                onFetchMore = fetchMoreMessage,
                uiState = uiState,
                size = size
            )
            // The effect is keyed only on listState and runs fetchMoreEffect as its coroutine
            // block. A newer FetchMoreEffect built in a later recomposition is not started while
            // listState stays the same.
            LaunchedEffect(listState, fetchMoreEffect)
        }
    }

}
