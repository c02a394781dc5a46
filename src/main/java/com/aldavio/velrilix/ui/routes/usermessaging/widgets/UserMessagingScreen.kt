/*
 * Draws a chat screen for one message board: a top bar naming the other member (or a note-to-self
 * title), a bottom-anchored list of message bubbles, a text input row and a media preview dialog.
 * All data comes in through UserMessagingViewModel.UiState and every action leaves through a
 * callback, while the screen keeps only local UI state: the typed text, the draft message with its
 * medias, and the message whose details sheet is open. Picking a file appends a loading media to
 * the draft, and a non-empty media list opens NewMessageMediaUploadDialog. The dialog shares the
 * text, draft and launcher with the input row, so either can send the same draft.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velrilix.android.data.cloud.response.UserMessageBoard
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.widgets.ErrorDialog
import com.velrilix.android.signin.ui.widgets.LoadingDialog
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.usermessaging.UserMessagingViewModel
import com.aldavio.velrilix.util.allFileTypeArray

/**
 * Maps every reaction to a fixed emoji string. Because the when is used as an expression with no
 * else branch, any new reaction value must get its own branch here before the code compiles.
 */
fun UserMessageBoardMessage.MessageReaction.emojiResource(): String =
  when (this) {
    UserMessageBoardMessage.MessageReaction.LIKE -> "\uD83D\uDC4D"
    UserMessageBoardMessage.MessageReaction.DISLIKE -> "\uD83D\uDC4E"
    UserMessageBoardMessage.MessageReaction.LOVE -> "\u2764\uFE0F"
    UserMessageBoardMessage.MessageReaction.ANGRY -> "\uD83D\uDE20"
    UserMessageBoardMessage.MessageReaction.SAD -> "\uD83D\uDE2D"
    UserMessageBoardMessage.MessageReaction.HAPPY -> "\uD83D\uDE00"
    UserMessageBoardMessage.MessageReaction.WOW -> "\uD83D\uDE32"
  }

/**
 * True for an http or https address, which the top bar shows as an image instead of as text.
 */
private fun String.isUrl(): Boolean = URLUtil.isNetworkUrl(this)

/**
 * The draft in newMessage is seeded from uiState.draftMessage only on the first composition,
 * because its remember has no key, so a later draftMessage in uiState does not replace what is
 * being composed. The text field state and the draft are separate, so clearing one does not clear
 * the other.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserMessagingScreen(
  modifier: Modifier,
  uiState: UserMessagingViewModel.UiState,
  onAddMessage: (UserMessageBoard, UserMessageBoardMessage) -> Unit,
  onMessageClicked: (UserMessageBoardMessage) -> Unit,
  onUploadMedia: (Uri, String, UserMessageBoardMessage, (UserMessageBoardMessage) -> Unit) -> Unit,
  onDeleteMessage: (UserMessageBoardMessage) -> Unit,
  fetchMoreMessage: (UserMessageBoardMessage) -> Unit,
  updateUserMessageReaction: (UserMessageBoardMessage) -> Unit,
  clearDraftMessageMedias: (UserMessageBoardMessage) -> Unit,
  onDeleteMedia: (UserMessageBoardMessage, UserMessageBoardMessage.UserMessageMedia) -> Unit,
  navigateUp: () -> Unit
) {

  // region State
  // The state of the new message text field.
  val newMessageText = remember { mutableStateOf("") }

  // The new message being composed, including its medias.
  val newMessage = remember { mutableStateOf(uiState.draftMessage ?: UserMessageBoardMessage()) }

  // region MediaPicker
  // The context for the media picker.
  val context = LocalContext.current

  // The launcher for the media picker.
  val launcher = rememberLauncherForActivityResult(object : ActivityResultContracts.GetContent() {
    // GetContent passes only one MIME type, the input. EXTRA_MIME_TYPES lets the picker accept
    // every type in allFileTypeArray as well.
    override fun createIntent(context: Context, input: String): Intent =
      super.createIntent(context, input)
        .putExtra(Intent.EXTRA_MIME_TYPES, allFileTypeArray)
  }) { imageUri ->

    imageUri?.let { uri ->
      val extension = MimeTypeMap.getSingleton()
        .getExtensionFromMimeType(context.contentResolver.getType(uri))
      // When the content resolver reports no MIME type, or the type has no known extension, the
      // pick is dropped: nothing is uploaded and the draft is unchanged.
      if (extension == null) return@let
      // The upload receives the draft as it stands before the new media is appended, and a
      // callback that replaces the whole draft with a copy of whatever message the upload reports
      // back.
      onUploadMedia(uri, extension, newMessage.value) { message -> newMessage.value = message.copy() }
      // The picked file is added at once under its uri string with isLoading set, so the preview
      // can show it before the upload reports back. This makes medias non-empty, which opens
      // NewMessageMediaUploadDialog further down.
      newMessage.value =
        newMessage.value.copy(
          medias = newMessage.value.medias + UserMessageBoardMessage.UserMessageMedia(
            uri.toString(),
            extension
          ).also { it.isLoading = true }
        )
    }
  }
  // endregion

  // region Message Details
  // The message selected to open the details bottom sheet
  var showMessageDetails: UserMessageBoardMessage? by remember { mutableStateOf(null) }
  // endregion

  // region TopBar
  val messagesListTitle = stringResource(R.string.messagesListTitle)

  // The user or board(group) image for the top bar.
  var titleUserImage: String? by remember { mutableStateOf(null) }

  // The title of the user or board(group) for the top bar.
  var title: String by remember { mutableStateOf(messagesListTitle) }
  // Kept in state so the last known uid survives a recomposition where uiState.user is null. It is
  // set again on every composition where a user is present.
  var authUserId : String by remember { mutableStateOf(uiState.user?.uid ?: "") }
  // Recomputed on every composition, so the title and picture always follow the current board and
  // user.
  title =
    if (uiState.board?.users?.size == 1) {
      // Here size == 1 can only be true when board is non-null, which lets board be used without a
      // safe call. The only member's picture is shown.
      titleUserImage = uiState.board.users?.firstOrNull()?.pictureUrl
      stringResource(R.string.noteToSelfTitle)
    } else {
      // Show the first board member other than the signed-in user.
      titleUserImage = uiState.board?.users?.firstOrNull { it.id != uiState.user?.uid }?.pictureUrl
      // Takes the first member whose id differs from the signed-in uid. With members A and B and
      // user A, B's name and picture are used. With no board, or no other member, the generic list
      // title is used.
      uiState.board?.users?.firstOrNull { it.id != uiState.user?.uid }?.name ?: messagesListTitle
    }
  // endregion


  // region UI
  // The locale for the formatted date.
  val locale = LocalConfiguration.current.locales[0]

  // Set the auth user id.
  if (uiState.user != null) authUserId = uiState.user.uid

  // The screen width of the device as held in portrait orientation.
  val screenWidth =
    if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) LocalConfiguration.current.screenWidthDp.dp else LocalConfiguration.current.screenHeightDp.dp

  // Holds the scroll position of the message list across recompositions.
  val listState = rememberLazyListState()

  // The Box lets the loading, error and media dialogs below draw over the Scaffold.
  Box(modifier = modifier.fillMaxSize()) {
    // imePadding lifts the Scaffold above the on-screen keyboard.
    Scaffold(
      modifier = modifier.imePadding(),
      topBar = {
        TopAppBar(
          title = {
            val image =
              titleUserImage ?: title
            if (image.isUrl()) {
              // The image value is the picture when there is one, otherwise the title text. Only
              // an http or https value is drawn as an image, and then the title text is not shown.
              // A non-web picture value falls back to the title text, and if there is no picture
              // but the title is itself a web address, the title is loaded as the image.
              Row(verticalAlignment = Alignment.CenterVertically) {
                // The image for the top bar.
                ImageBox(
                  modifier = Modifier
                    .size(AppDimensions.minClickableHeight)
                    .padding(end = AppDimensions.marginSmall),
                  imageUrl = image,
                  contentDescription = stringResource(R.string.teacherProfileImageDescription)
                )
              }
            } else
              Text(text = title)
          },
          navigationIcon = {
            // The back button for the top bar.
            IconButton(onClick = navigateUp) {
              // The auto-mirrored arrow flips to point the other way in right-to-left layouts.
              Icon(
                imageVector = Icons.AutoMirrored.Default.ArrowBack,
                contentDescription = stringResource(
                  R.string.backButtonDescription
                )
              )
            }
          },
        )
      },
      content = { scaffoldPadding ->
        Box(
          modifier = Modifier
            .fillMaxSize()
            .padding(scaffoldPadding),
          contentAlignment = Alignment.TopStart
        ) {
          // The sheet stays open while a message is selected. Deleting passes the message on and
          // closes the sheet. Dismissing hands the sheet's message to updateUserMessageReaction
          // before closing, so reaction changes are saved only when the sheet closes.
          showMessageDetails?.let { message ->
            MessageDetailBottomSheet(
              userMessageBoardMessage = message,
              authUserId = authUserId,
              locale = locale,
              onDeleteMessage = {
                onDeleteMessage(it)
                showMessageDetails = null
              },
              onDismissRequest = {
                updateUserMessageReaction(it)
                showMessageDetails = null
              }
            )
          }

          // The list takes all height left over via weight(1f), which keeps the input row pinned
          // beneath it.
          Column(
            modifier = Modifier.fillMaxWidth()
          ) {
            // With reverseLayout, item 0 is drawn at the bottom next to the input row, and the
            // list starts at that end. messages[0] therefore appears lowest, and the last entry
            // appears at the top.
            LazyColumn(
              modifier = Modifier
                .fillMaxWidth()
                .imePadding()
                .weight(1.0f)
                .padding(top = AppDimensions.marginLarge),
              reverseLayout = true,
              state = listState,
              verticalArrangement = Arrangement.spacedBy(
                AppDimensions.marginLarge
              )
            ) {
              // Each message becomes its own item, in the order of uiState.messages.
              uiState.messages.forEachIndexed { index, message ->

                // Fetch more messages once the last loaded one is reached.
                if (index == uiState.messages.lastIndex)
                  // The final entry of uiState.messages is handed over so more messages beyond it
                  // can be loaded. This runs while the list content is built, not when that item
                  // scrolls into view.
                  fetchMoreMessage(message)

                // The message.
                item {
                  // Own messages, whose senderId equals the signed-in uid, align to the end and
                  // use the onPrimary/primary colour pair. All others align to the start with
                  // onSurface/surface.
                  Column(
                    modifier = Modifier
                      .fillMaxWidth()
                      .padding(horizontal = AppDimensions.marginSmall),
                    verticalArrangement = Arrangement.spacedBy(AppDimensions.marginSmall),
                    horizontalAlignment = if (message.senderId == uiState.user?.uid) Alignment.End else Alignment.Start
                  ) {
                    // The blank Text reserves a slot one tenth of screenWidth wide and
                    // dividerThickness tall beside the bubble. For a 400dp portrait width it is
                    // 40dp. In landscape the height is used instead, so an 800×360dp screen gives
                    // 36dp.
                    Row(
                      horizontalArrangement = Arrangement.spacedBy(AppDimensions.marginSmall),
                      verticalAlignment = Alignment.CenterVertically,
                    ) {
                      // The ticker for the message read status.
                      Text(
                        modifier = Modifier.size(screenWidth * .1f, AppDimensions.dividerThickness),
                        text = "",
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.bodyMedium
                      )
                      // The message text.
                      Text(
                        modifier = Modifier
                          .clip(MaterialTheme.shapes.large)
                          .background(
                            if (message.senderId == uiState.user?.uid) MaterialTheme.colorScheme.onPrimary
                            else MaterialTheme.colorScheme.onSurface
                          )
                          .clickable {
                            // The click first reports the message to the caller, then opens its
                            // details sheet.
                            onMessageClicked(message)
                            showMessageDetails = message
                          }
                          .padding(AppDimensions.marginSmall),
                        text = message.message,
                        color = if (message.senderId == uiState.user?.uid) MaterialTheme.colorScheme.primary
                        else MaterialTheme.colorScheme.surface,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodyMedium.copy(
                          fontWeight = FontWeight.Light,
                        )
                      )
                    }
                  }
                }
              }
            }
            // Shares the text, draft and launcher with the media dialog, so text typed in either
            // place belongs to the same draft. A send is dropped silently while the board is null.
            NewMessageTextFieldAndSendButton(
              newMessageText = newMessageText,
              newMessage = newMessage,
              launcher = launcher,
              showAddMediaIcon = true,
              onAddMessage = { message ->
                if (uiState.board == null) return@NewMessageTextFieldAndSendButton
                onAddMessage(uiState.board, message)
              }
            )
          }
        }
      }
    )

    // Loading Dialog
    if (uiState.isLoading) LoadingDialog(true)

    // Error Dialog
    var errorDismissed by remember(uiState.error) { mutableStateOf(false) }
    // errorDismissed is keyed on uiState.error, so each new error value resets it and shows the
    // dialog again. The same fixed message is shown whatever the error is.
    ErrorDialog(
      showDialog = uiState.error != null && !errorDismissed,
      message = stringResource(R.string.thereWasAnErrorLoading),
      buttonText = stringResource(R.string.ok),
      onDismiss = { errorDismissed = true }
    )
    // endregion

    // region New Message Dialog
    if (newMessage.value.medias.isNotEmpty())
      // Shown whenever the draft holds any media. On dismiss, the medias are emptied first, so
      // clearDraftMessageMedias receives the draft with an empty media list. Removing one unsent
      // media drops the first equal entry, and removing the last one closes the dialog.
      NewMessageMediaUploadDialog(
        userMessageBoardMessage = newMessage.value,
        launcher = launcher,
        newMessage = newMessage,
        newMessageText = newMessageText,
        onDeleteMedia = onDeleteMedia,
        onAddMessage = { message ->
          if (uiState.board == null) return@NewMessageMediaUploadDialog
          onAddMessage(uiState.board, message)
        },
        onDismiss = {
          newMessage.value = newMessage.value.copy(medias = listOf())
          clearDraftMessageMedias(newMessage.value)
        },
        onRemoveUnsentMedia = {
          newMessage.value = newMessage.value.copy(medias = newMessage.value.medias - it)
        }
      )
    // endregion
  }
}

/**
 * Sample data for the preview uses no real data source and leaves every callback empty.
 */
@Preview
@Composable
private fun UserMessagingScreenPreview() {
  // The user's uid "1" equals the senderId of every other message, so those render as the user's
  // own at the end side, while senderId "2" renders at the start. The board has two members, so
  // the top bar takes the member-based branch rather than note-to-self. One LIKE reaction is
  // attached to "Yes, please".
  UserMessagingScreen(
    modifier = Modifier.fillMaxSize(),
    uiState = UserMessagingViewModel.UiState(
      user = User.Teacher.empty().copy(uid = "1"),
      board = UserMessageBoard(
        "1",
        listOf(
          UserMessageBoard.UserInformation("1", "Teacher-ID", "Sample Teacher", "https://www.google.com", "TEACHER"),
          UserMessageBoard.UserInformation("2", "Student-ID", "Sample Student", "https://www.google.com", "STUDENT")
        )
      ),
      messages = listOf(
        UserMessageBoardMessage().copy(message = "Hello", senderId = "1"),
        UserMessageBoardMessage().copy(message = "Hello", senderId = "2"),
        UserMessageBoardMessage().copy(message = "Hi, how are you?", senderId = "1"),
        UserMessageBoardMessage().copy(message = "I'm good, thanks", senderId = "2"),
        UserMessageBoardMessage().copy(message = "Do you want any help with the homework", senderId = "1"),
        UserMessageBoardMessage().copy(
          message = "Yes, please",
          senderId = "2",
          reactions = listOf(
            UserMessageBoardMessage.UserMessageReactionDetail("1", UserMessageBoardMessage.MessageReaction.LIKE)
          )
        ),
        UserMessageBoardMessage().copy(message = "I can help you with that", senderId = "1")
      ),
      draftMessage = UserMessageBoardMessage()
    ),
    onAddMessage = { _, _ -> },
    onMessageClicked = {},
    onUploadMedia = { _, _, _, _ -> },
    onDeleteMessage = {},
    fetchMoreMessage = {},
    updateUserMessageReaction = {},
    clearDraftMessageMedias = {},
    onDeleteMedia = { _, _ -> },
    navigateUp = {}
  )
}
