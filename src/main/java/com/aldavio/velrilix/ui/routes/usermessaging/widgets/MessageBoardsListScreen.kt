package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import com.velrilix.android.data.cloud.response.UserMessageBoard
import com.velrilix.android.data.utils.dateFormatterForMessageList
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.widgets.ErrorDialog
import com.velrilix.android.signin.ui.widgets.LoadingDialog
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.usermessaging.MessageBoardsListViewModel

import java.util.Locale

/**
 * The signed-in user's message boards, each showing the other member (or the user for a note to
 * self), the last message and its time. Boards not yet read by the user are shown in bold.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessageBoardsListScreen(
    modifier: Modifier,
    uiState: MessageBoardsListViewModel.UiState,
    onBoardClicked: (UserMessageBoard) -> Unit,
    navigateUp: () -> Unit
) {
    val locale = LocalConfiguration.current.locales[0]

    Box(modifier = modifier.fillMaxSize()) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = stringResource(R.string.messagesListTitle)) },
                    navigationIcon = {
                        IconButton(onClick = navigateUp) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = stringResource(R.string.backButtonDescription)
                            )
                        }
                    }
                )
            }
        ) { scaffoldPadding ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(scaffoldPadding)
            ) {
                items(uiState.boards) { board ->
                    MessageBoardItem(
                        board = board,
                        authUserId = uiState.user?.uid ?: "",
                        locale = locale,
                        onBoardClicked = onBoardClicked
                    )
                    HorizontalDivider(thickness = AppDimensions.dividerThickness)
                }
            }
        }

        if (uiState is MessageBoardsListViewModel.UiState.Loading) LoadingDialog(true)

        ErrorDialog(
            showDialog = uiState is MessageBoardsListViewModel.UiState.Error,
            message = stringResource(R.string.thereWasAnErrorLoading),
            buttonText = stringResource(R.string.ok),
            onDismiss = {}
        )
    }
}

@Composable
private fun MessageBoardItem(
    board: UserMessageBoard,
    authUserId: String,
    locale: Locale,
    onBoardClicked: (UserMessageBoard) -> Unit
) {
    val users = board.users ?: emptyList()
    // A board with the user alone is a note to self; otherwise the first other member is shown.
    val otherUser = users.firstOrNull { it.id != authUserId }
    val title = if (users.size == 1) stringResource(R.string.noteToSelfTitle) else otherUser?.name ?: ""
    val pictureUrl = (otherUser ?: users.firstOrNull())?.pictureUrl ?: ""
    val isUnread = authUserId !in board.readUserIdList

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onBoardClicked(board) }
            .padding(horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginLarge),
        horizontalArrangement = Arrangement.spacedBy(AppDimensions.marginLarge),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (pictureUrl.isNotEmpty()) {
            ImageBox(
                modifier = Modifier.size(AppDimensions.minClickableHeight),
                imageUrl = pictureUrl,
                contentDescription = title
            )
        } else {
            Box(
                modifier = Modifier
                    .size(AppDimensions.minClickableHeight)
                    .background(MaterialTheme.colorScheme.surfaceContainer, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Text(text = title.take(1), style = MaterialTheme.typography.titleMedium)
            }
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = if (isUnread) FontWeight.Bold else FontWeight.Normal,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            board.lastMessage?.let { lastMessage ->
                Text(
                    text = lastMessage,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = if (isUnread) FontWeight.Bold else FontWeight.Normal,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        board.lastMessageTime?.let { lastMessageTime ->
            Text(
                text = lastMessageTime.dateFormatterForMessageList(locale),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
