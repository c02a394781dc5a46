/*
 * Shows a full-screen editor for the media attached to a message before it is sent, and draws it
 * only while the message holds at least one media item. A horizontal pager shows one media item
 * per page. Below it, MediaRowBuilder fills a row of thumbnails using the delete and
 * unsent-removal callbacks and the launcher. At the bottom, a text field with a send button edits
 * the caller's newMessage and newMessageText states. A loading overlay covers everything while the
 * message reports isLoading.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.widgets.LoadingDialog

/**
 * The message is read as a plain value on each recomposition, so added or removed media appear
 * only after the caller supplies an updated message. The launcher takes a String and yields an
 * optional Uri, and it is handed to both the thumbnail row and the text field.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NewMessageMediaUploadDialog(
    userMessageBoardMessage: UserMessageBoardMessage,
    launcher: ManagedActivityResultLauncher<String, Uri?>,
    newMessage: MutableState<UserMessageBoardMessage>,
    newMessageText: MutableState<String>,
    onDeleteMedia: (
        UserMessageBoardMessage,
        media: UserMessageBoardMessage.UserMessageMedia,
    ) -> Unit,
    onAddMessage: (
        UserMessageBoardMessage,
    ) -> Unit,
    onDismiss: () -> Unit,
    onRemoveUnsentMedia: (
        media: UserMessageBoardMessage.UserMessageMedia,
    ) -> Unit,
) {
    // Read here at composition level because AddMessageClickHandler is built inside the
    // non-composable send lambda, where LocalContext.current cannot be read.
    val context = LocalContext.current
    // With no media nothing is emitted, not even the cancel button, so onDismiss cannot be reached
    // from this screen in that case.
    if (userMessageBoardMessage.medias.isNotEmpty()) {
        // Starts on page 0 with no offset. The page-count lambda re-reads medias.size, so with
        // three items pages 0 to 2 exist, and if the list shrinks to two the last page goes away.
        val pagerState = rememberPagerState(0, 0f) {
            userMessageBoardMessage.medias.size
        }

        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.inverseSurface),
        ) { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .background(MaterialTheme.colorScheme.scrim)
            ) {
                // Children stack top to bottom: the cancel row, the pager at 70 percent of the
                // height, the thumbnails, then the text field.
                Column(
                    modifier = Modifier.Companion.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    //Cancel button
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = AppDimensions.screenMarginSide,
                                vertical = AppDimensions.marginLarge
                            ),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Only calls onDismiss. No media or text state is cleared here.
                        IconButton(
                            onClick = onDismiss,
                            content = {
                            }
                        )
                    }

                    //Media display
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .fillMaxHeight(0.7f)
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.scrim)
                            .align(Alignment.CenterHorizontally),
                        pageContent = { page ->
                            with(MediaPageContent(userMessageBoardMessage)) { Content(page) }
                        },
                    )

                    //Media thumbs
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = AppDimensions.marginLarge),
                        contentPadding = PaddingValues(AppDimensions.marginLarge),
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // MediaRowBuilder returns a function that is applied to this
                        // LazyListScope, which adds the thumbnail items to this row.
                        MediaRowBuilder(
                            userMessageBoardMessage,
                            onDeleteMedia,
                            onRemoveUnsentMedia,
                            launcher
                        )(this)
                    }

                    // The false flag and the shared states are passed through unchanged. The send
                    // is routed to AddMessageClickHandler rather than straight to onAddMessage, and
                    // onDismiss is passed along with it, so that handler decides whether to close
                    // the dialog.
                    NewMessageTextFieldAndSendButton(
                        newMessageText,
                        newMessage,
                        launcher,
                        false,
                        onAddMessage = {
                            AddMessageClickHandler(
                                userMessageBoardMessage,
                                context,
                                onAddMessage,
                                onDismiss
                            )(it)
                        })
                }
                // Drawn after the Column inside the same Box, so it paints on top and, filling the
                // Box, covers the pager, thumbnails and send field.
                if (userMessageBoardMessage.isLoading) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                MaterialTheme.colorScheme.surfaceContainer,
                                RoundedCornerShape(AppDimensions.roundRectangleRadius)
                            )
                            .align(Alignment.Center)
                    ) {
                        // Always passed true here, because the isLoading branch above already
                        // decides whether the overlay appears.
                        LoadingDialog(true)
                    }
                }

            }
        }

    }

}
