/*
 * Draws one 72dp thumbnail tile for media attached to a message being composed. It shows a spinner
 * while that media is loading and an image once it has loaded. A close button on top calls two
 * removal callbacks in turn.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R

/**
 * Thumbnail of one media attached to the message being written, with a button that removes it:
 * from the draft held by the view model and from the unsent message on screen.
 */
@Composable
fun UserMessageBoardMedia(
    media: UserMessageBoardMessage.UserMessageMedia,
    userMessageBoardMessage: UserMessageBoardMessage,
    onDelete: () -> Unit,
    onRemoveUnsentMedia: () -> Unit
) {
    // The end padding comes before size, so it adds spacing beside the 72dp tile rather than
    // shrinking it.
    Box(
        modifier = Modifier
            .padding(end = AppDimensions.marginMedium)
            .size(72.dp)
            .clip(RoundedCornerShape(AppDimensions.roundRectangleXSmallRadius))
            .background(MaterialTheme.colorScheme.surfaceContainer)
    ) {
        // A loading flag on the media decides what the tile shows, so a spinner sits in place of
        // the image until the upload state changes.
        if (media.isLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        } else {
            // The image is sized to the full tile and is clipped to the rounded corners by the
            // box.
            ImageBoxMedia(Modifier.size(72.dp), media)
        }
        // The button is declared after the content, so it draws on top in the top-end corner. A
        // tap runs onDelete first and then onRemoveUnsentMedia.
        IconButton(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(24.dp),
            onClick = {
                onDelete()
                onRemoveUnsentMedia()
            }
        ) {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = stringResource(R.string.deleteContentDescription),
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}
