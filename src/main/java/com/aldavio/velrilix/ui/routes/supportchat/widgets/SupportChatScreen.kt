/*
 * Shows a support chat thread from the view model's UiState: a top bar, the scrolling message
 * list, a compose row, and loading, error, detail and media-upload overlays. All actions go back
 * through callbacks. The composable keeps its own state for the draft text, the draft message with
 * its attached media, and the message chosen for the detail sheet. A picked file is added to the
 * draft at once as a loading placeholder. The upload callback then swaps that placeholder for the
 * uploaded media, and sending always needs a non-null board.
 */
package com.aldavio.velrilix.ui.routes.supportchat.widgets

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldavio.velrilix.R
import com.velrilix.android.data.cloud.response.SupportChatBoard
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.velrilix.android.data.utils.rememberForeverLazyListState
import com.velrilix.android.signin.ui.widgets.ErrorDialog
import com.velrilix.android.signin.ui.widgets.LoadingDialog
import com.aldavio.velrilix.ui.routes.supportchat.SupportChatViewModel
import com.aldavio.velrilix.ui.routes.usermessaging.widgets.MessageDetailBottomSheet
import com.aldavio.velrilix.ui.routes.usermessaging.widgets.MessageItem
import com.aldavio.velrilix.ui.routes.usermessaging.widgets.NewMessageMediaUploadDialog
import com.aldavio.velrilix.ui.routes.usermessaging.widgets.NewMessageTextFieldAndSendButton
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SupportChatScreen(
    modifier: Modifier,
    uiState: SupportChatViewModel.UiState,
    onAddMessage: (board: SupportChatBoard, message: UserMessageBoardMessage) -> Unit,
    onMessageClicked: (UserMessageBoardMessage) -> Unit,
    onUploadMedia: (
        SupportChatBoard,
        Uri,
        String,
        UserMessageBoardMessage,
        (message: UserMessageBoardMessage) -> Unit,
    ) -> Unit,
    onDeleteMessage: (UserMessageBoardMessage) -> Unit,
    updateUserMessageReaction: (UserMessageBoardMessage) -> Unit,
    clearDraftMessageMedias: (UserMessageBoardMessage) -> Unit,
    onDeleteMedia: (UserMessageBoardMessage, UserMessageBoardMessage.UserMessageMedia) -> Unit,
    navigateUp: () -> Unit,
) {
    // New message text
    val newMessageText = remember { mutableStateOf("") }
    // Because of remember, the draft is seeded from uiState.draftMessage only on first
    // composition, or is an empty message if there is none. A later change to draftMessage does
    // not reset it.
    val newMessage = remember { mutableStateOf(value = uiState.draftMessage ?: UserMessageBoardMessage()) }
    val context = LocalContext.current

    // The array extra limits which files the picker offers. The MIME string given when the
    // launcher is started is still the base type passed to GetContent.
    val launcher = rememberLauncherForActivityResult(
        object : ActivityResultContracts.GetContent() {
            override fun createIntent(context: Context, input: String): Intent =
                super.createIntent(context, input).putExtra(
                    Intent.EXTRA_MIME_TYPES,
                    arrayOf(
                        "image/png", "image/jpeg", "image/jpg",
                        "video/mp4",
                        "video/3gp", "video/3gpp", "video/3g2", "video/3gpp2",
                        "video/quicktime",
                        "application/pdf", "pdf",
                    )
                )
        }
    ) { uri: Uri? ->
        uri?.let {
            // The file's extension comes from its content type; for example "image/jpeg" maps to
            // "jpg". If no extension is found, the pick is ignored: nothing is uploaded and no
            // placeholder is added. The upload is requested only when a board exists, but the
            // placeholder is added either way. On completion, the placeholder whose url equals
            // this uri string is removed and the returned message's medias are appended.
            MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))?.let { extension ->
                uiState.board?.let { board ->
                    onUploadMedia(
                        board,
                        uri,
                        extension,
                        newMessage.value,
                    ) { message ->
                        newMessage.value = newMessage.value.copy(
                            medias = newMessage.value.medias.filter { it.url != uri.toString() } + message.medias
                        )
                    }
                }
                // Show the picked file as loading until the upload completes
                newMessage.value = newMessage.value.copy(
                    medias = newMessage.value.medias.plus(
                        UserMessageBoardMessage.UserMessageMedia(
                            url = uri.toString(),
                            type = extension,
                        ).apply {
                            // The uri string is used as the placeholder url so the upload callback
                            // can find and replace it.
                            isLoading = true
                        }
                    )
                )
            }
        }
    }

    // Screen title
    val defaultTitle: String = stringResource(id = R.string.messagesListTitle)

    // Both values are reassigned on every composition below, so these initial values only seed the
    // state.
    var pictureUrl: String? by remember { mutableStateOf(null) }
    var title: String by remember { mutableStateOf(defaultTitle) }
    // Starts from the user's uid, or an empty string when there is no user. It is overwritten
    // whenever the state is Loaded.
    var authUserId: String by remember { mutableStateOf(uiState.user?.uid ?: "") }

    // Set on every recomposition, so the title always shows the support string rather than
    // defaultTitle.
    title = stringResource(id = R.string.customerSupport)
    pictureUrl = uiState.board?.user?.pictureUrl

    // Only the first configured locale is used, and it is passed to both the list items and the
    // detail sheet.
    val locale: Locale = LocalConfiguration.current.locales[0]

    // In Loaded the user is read without a null check. Any other state keeps the last id seen.
    if (uiState is SupportChatViewModel.UiState.Loaded) {
        authUserId = uiState.user.uid
    }

    // The width dimension in portrait and the height in landscape. On a 400x800dp device this
    // gives 400dp in both orientations.
    val screenWidth = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
        LocalConfiguration.current.screenWidthDp.dp
    } else {
        LocalConfiguration.current.screenHeightDp.dp
    }

    // A non-null value means the detail sheet is open. It is set by a long press on a message.
    var showMessageDetails: UserMessageBoardMessage? by remember { mutableStateOf(null) }

    Box(modifier = modifier.fillMaxSize()) {
        Scaffold(
            modifier = modifier.imePadding(),
            topBar = {
                TopAppBar(
                    title = {
                        Text(text = title)
                    },
                    navigationIcon = {
                        IconButton(onClick = navigateUp) {
                            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                )
            },
        ) { topAppBarPadding ->
            Box(modifier = Modifier
                .fillMaxSize()
                .padding(topAppBarPadding)) {
                // The sheet exists only while a message is selected. The fourth argument is the
                // delete action, and the trailing lambda receives reaction edits.
                showMessageDetails?.let { userMessageBoardMessage ->
                    MessageDetailBottomSheet(
                        userMessageBoardMessage,
                        authUserId,
                        locale,
                        {
                            // Reads the current selection rather than the captured parameter,
                            // deletes it, then clears the selection so the sheet closes.
                            showMessageDetails?.let { userMessageBoardMessage ->
                                onDeleteMessage(userMessageBoardMessage)
                                showMessageDetails = null
                            }
                        }
                    ) {
                        // The sheet hands back the message with its edited reactions; clearing the
                        // selection closes the sheet.
                        updateUserMessageReaction(it)
                        showMessageDetails = null
                    }
                }
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The scroll state is keyed by board id, so each board keeps its own position;
                    // a null board gives the key "nullDiscussionBoardMessagesContainer". The
                    // target item is the last index: 5 messages give 4, and an empty list gives 0.
                    val listState = rememberForeverLazyListState(
                        key = "${uiState.board?.id}DiscussionBoardMessagesContainer",
                        scrollToItemCount = if (uiState.messages.isNotEmpty()) uiState.messages.size - 1 else 0,
                        initialFirstVisibleItemScrollOffset = 0,
                    )
                    // weight(1f) gives the list all leftover height, which keeps the compose row
                    // pinned below it.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .imePadding()
                            .weight(1f),
                        state = listState,
                    ) {
                        // Each item gets the signed-in id and screen width. A long press stores
                        // the message, which opens the sheet.
                        items(uiState.messages) { message ->
                            MessageItem(
                                message = message,
                                authUserId = authUserId,
                                screenWidth = screenWidth,
                                locale = locale,
                                onMessageClicked = onMessageClicked,
                                onMessageLongClicked = { showMessageDetails = it },
                            )
                        }
                    }
                    // Gets the same state holders used here, so edits made inside it change this
                    // screen's draft directly. A send is dropped when there is no board.
                    NewMessageTextFieldAndSendButton(
                        newMessageText = newMessageText,
                        newMessage = newMessage,
                        launcher = launcher,
                        showAddMediaIcon = true,
                        onAddMessage = { message ->
                            uiState.board?.let { board ->
                                onAddMessage(board, message)
                            }
                        },
                    )
                }
            }
        }

        // The loading dialog is shown only in the Loading state.
        if (uiState is SupportChatViewModel.UiState.Loading) {
            LoadingDialog(true)
        }

        // Visibility depends only on the Error state. The button callback is empty, so the dialog
        // stays until uiState leaves Error.
        ErrorDialog(
            showDialog = uiState is SupportChatViewModel.UiState.Error,
            message = stringResource(R.string.thereWasAnErrorLoading),
            buttonText = stringResource(R.string.ok),
        ) {
        }

        // Shown whenever the draft holds any media, including loading placeholders, so picking a
        // file opens this dialog right away.
        if (newMessage.value.medias.isNotEmpty()) {
            // On dismiss, the medias are cleared locally first, so clearDraftMessageMedias
            // receives the message with an empty media list. Removing unsent media only takes it
            // out of the local draft.
            NewMessageMediaUploadDialog(
                userMessageBoardMessage = newMessage.value,
                launcher = launcher,
                newMessage = newMessage,
                newMessageText = newMessageText,
                onDeleteMedia = onDeleteMedia,
                onAddMessage = { message ->
                    uiState.board?.let {
                        // As with the compose row, nothing is sent without a board.
                        onAddMessage(it, message)
                    }
                },
                onDismiss = {
                    newMessage.value = newMessage.value.copy(
                        medias = listOf<UserMessageBoardMessage.UserMessageMedia>()
                    )
                    clearDraftMessageMedias(newMessage.value)
                },
                onRemoveUnsentMedia = { media ->
                    newMessage.value = newMessage.value.copy(medias = newMessage.value.medias - media)
                }
            )
        }
    }
}
