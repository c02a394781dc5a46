package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.aldavio.velrilix.ui.routes.usermessaging.UserMessagingViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Effect that asks for the page after the last of the first [size] messages.
 */
internal class FetchMoreEffect(
    private val onFetchMore: (UserMessageBoardMessage) -> Unit,
    private val uiState: UserMessagingViewModel.UiState,
    private val size: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // size must be between 1 and messages.size, or the index throws. For example, a size of 20
        // passes messages[19].
        onFetchMore(uiState.messages[size - 1])
    }
}
