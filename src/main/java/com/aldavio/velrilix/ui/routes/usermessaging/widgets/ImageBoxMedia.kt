/*
 * Renders one message attachment by checking its MIME type against the image and video type lists.
 * Images load from the media URL through Coil's shared image loader. Videos get an embedded
 * network player. Any other type shows a fixed placeholder icon. The caller's modifier sizes every
 * branch.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.analytics.AnalyticsListener

import coil.Coil

import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.widgets.AsyncCoilImage
import com.velrilix.android.signin.ui.widgets.imageMimeTypes
import com.velrilix.android.signin.ui.widgets.videoMimeTypes
import com.aldavio.velrilix.R

import io.sanghun.compose.video.RepeatMode
import io.sanghun.compose.video.VideoPlayer
import io.sanghun.compose.video.uri.VideoPlayerMediaItem

@Composable
fun ImageBoxMedia(
    modifier: Modifier,
    userMessageMedia: UserMessageBoardMessage.UserMessageMedia
) {
    // The image list is tested first, so a type present in both lists renders as an image rather
    // than a video.
    when {
        imageMimeTypes.contains(userMessageMedia.type) -> {
            val context = LocalContext.current
            // The media url is loaded directly and also serves as the image cache key.
            AsyncCoilImage(
                modifier = modifier,
                contentDescription = "",
                imageLoader = Coil.imageLoader(LocalContext.current),
                contentScale = ContentScale.Crop,
                context = context,
                thisImageUri = userMessageMedia.url
            )
        }

        videoMimeTypes.contains(userMessageMedia.type) -> {
            Box(
                modifier = modifier
            ) {
                // The caller's modifier is applied to both the Box and the player, so the player
                // gets the same size constraints and is then centered with a rounded,
                // surface-colored background. The player does not start on its own, plays at
                // volume 0, shows no controls and does not repeat. It also handles neither
                // lifecycle nor audio focus, and picture-in-picture is off.
                VideoPlayer(
                    modifier = modifier
                        .align(Alignment.Center)
                        .background(
                            MaterialTheme.colorScheme.surfaceContainer,
                            RoundedCornerShape(AppDimensions.roundRectangleRadius)
                        ),
                    mediaItems = listOf(
                        VideoPlayerMediaItem.NetworkMediaItem(
                            userMessageMedia.url,
                        )
                    ),
                    handleLifecycle = false,
                    autoPlay = false,
                    usePlayerController = false,
                    repeatMode = RepeatMode.NONE,
                    volume = 0f,
                    enablePip = false,
                    handleAudioFocus = false,
                    playerInstance = {
                        addAnalyticsListener(object : AnalyticsListener {
                        })
                    }
                )
            }
        }

        else -> {
            // Unsupported media type: show a placeholder icon
            Box(
                modifier = modifier
            ) {
                // A fresh Modifier is used here so the caller's modifier sizes only the Box.
                // sizeIn caps the icon at 100dp on each side but still lets it be smaller.
                Image(
                    painter = painterResource(id = R.drawable.ic_drive_folder_upload),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .sizeIn(maxWidth = 100.dp, maxHeight = 100.dp)
                )
            }
        }
    }
}
