/*
 * Builds the lazy column for the messaging screen: an announcement row first, then one row per
 * message in uiState, then a loading row while more messages are loading. MessageItemContent draws
 * each message row from the same list and the callbacks passed in here.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.aldavio.velrilix.ui.routes.usermessaging.UserMessagingViewModel

import java.util.Locale

internal class UserMessagesListContent(
    private val uiState: UserMessagingViewModel.UiState,
    private val screenWidth: Dp,
    private val locale: Locale?,
    private val onMessageClicked: (UserMessageBoardMessage) -> Unit,
    private val listState: LazyListState,
    private val showMessageDetails: MutableState<UserMessageBoardMessage>,
    private val fetchMoreMessage: (UserMessageBoardMessage) -> Unit
) : LazyListScope.() -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            UserActiveAnnouncement()
        }
        val messages = uiState.messages
        // With key set to null, rows are identified by position, so adding messages ahead of
        // existing ones moves any per-row state to other messages. MessageContentType gives the
        // content type for each index from the same list.
        lazyColumn.items(
            count = messages.size,
            key = null,
            contentType = MessageContentType(messages),
            itemContent = MessageItemContent(
                items = messages,
                screenWidth = screenWidth,
                uiState = uiState,
                locale = locale,
                onMessageClicked = onMessageClicked,
                listState = listState,
                showMessageDetails = showMessageDetails,
                fetchMoreMessage = fetchMoreMessage
            )
        )

        // The indicator is added after the messages, so it sits below the last row, and it appears
        // only while isLoadingMore is true.
        if (uiState.isLoadingMore) {
            lazyColumn.item {
                LoadingIndicator()
            }
        }
    }

}
