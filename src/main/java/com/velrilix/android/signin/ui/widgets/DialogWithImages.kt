/*
 * Shows a list of message media in a full-screen dialog where the user pages sideways between
 * items and drags the content down to close it. A pager holds one page per media entry, and each
 * page picks an image view, a video player or a web view by testing the entry's type string
 * against the three lists at the end of the file. A vertical draggable on the pager writes into a
 * shared offset that moves the whole content box down. The drag's interaction source also feeds a
 * collector coroutine that dismisses or resets the offset when a drag stops. A row of dots under
 * the pager marks the current page and scrolls to a page when tapped.
 */
package com.velrilix.android.signin.ui.widgets

import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.media3.exoplayer.analytics.AnalyticsListener
import coil.Coil
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.velrilix.android.signin.ui.theme.AppDimensions
import io.sanghun.compose.video.RepeatMode
import io.sanghun.compose.video.VideoPlayer
import io.sanghun.compose.video.controller.VideoPlayerControllerConfig
import io.sanghun.compose.video.uri.VideoPlayerMediaItem
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * imageUrls supplies both the URL and the type string of each page, and scrollToPosition is the
 * page shown first. onDismissRequest only reports the request, because a Compose Dialog stays on
 * screen until the caller stops composing it.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)
@Composable
fun DialogWithImages(
    imageUrls: List<UserMessageBoardMessage.UserMessageMedia>,
    scrollToPosition: Int = 0,
    onDismissRequest: () -> Unit
) {
    // The page count is read through this lambda, so an empty list gives a pager with no pages and
    // a row with no dots.
    val pagerState = rememberPagerState { imageUrls.size }
    val scope = rememberCoroutineScope()

    // The effect is keyed on whether the position is nonzero, not on the position itself. It runs
    // on first composition and again only when that boolean flips, so changing from one nonzero
    // position to another does not scroll again.
    LaunchedEffect(key1 = scrollToPosition != 0) {
        scope.launch {
            pagerState.scrollToPage(scrollToPosition)
        }
    }
    // This source is shared: the draggable below emits its Start, Stop and Cancel interactions
    // into it, and the collector underneath reacts to them.
    val interactionSource = remember { MutableInteractionSource() }

    // Vertical drag offset used for swipe-to-dismiss
    var offsetY by remember { mutableFloatStateOf(0f) }

    // Keyed on the remembered source, so the collector starts once and lives as long as the dialog
    // content. On a stop, an offset beyond 300 px closes the dialog: a 320 px pull dismisses,
    // while a 200 px pull snaps back to 0. A cancelled drag always snaps back.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect {
            if(it is DragInteraction.Stop) {
                if (kotlin.math.abs(offsetY) > 300f) { // Check if drag exceeds threshold
                    onDismissRequest() // Dismiss the dialog
                } else {
                    offsetY = 0f // Reset offset if not dismissed
                }
            }
            if(it is DragInteraction.Cancel) {
                offsetY = 0f
            }
        }
    }
    // With usePlatformDefaultWidth off, the content is not limited to the platform dialog width
    // and can fill the screen edge to edge.
    Dialog(
        onDismissRequest = {
            onDismissRequest()
        },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        )
    ) {
        // The lambda form of offset reads offsetY during placement, so dragging moves the box,
        // including the dot row, without recomposing the pages.
        Box(modifier = Modifier
            .fillMaxSize()
            .offset {
                IntOffset(0, offsetY.roundToInt())
            }
            .swipeToDismissVertically(onDismissRequest)) {



            // Each delta is added and the sum is floored at 0, so only downward drags move the
            // content. For example, an offset of 40 with a delta of -60 gives 0, not -20.
            val draggableState = rememberDraggableState { delta ->
                offsetY = max(0f, offsetY + delta)
            }

            // Horizontal swipes turn pages, while vertical drags go to draggableState. When a drag
            // stops, a pull over 150 px released faster than 4 px/s closes the dialog. A pull over
            // 300 px closes it at any speed, and anything else resets the offset to 0.
            HorizontalPager(state = pagerState, modifier = Modifier
                .fillMaxSize()
                .draggable(
                    state = draggableState,
                    orientation = Orientation.Vertical,
                    interactionSource = interactionSource,
                    onDragStopped = { velocity ->
                        if (kotlin.math.abs(offsetY) > 150f && kotlin.math.abs(velocity) > 4f) { // Check if drag exceeds threshold
                            onDismissRequest() // Dismiss the dialog
                        }
                        if(kotlin.math.abs(offsetY) > 300f) { // Check if drag exceeds threshold
                            onDismissRequest() // Dismiss the dialog
                        } else {
                            offsetY = 0f // Reset offset if not dismissed
                        }
                    }
                )){ page ->

                var scale by remember {
                    mutableFloatStateOf(1.0f)
                }
                val rotation = remember {
                    mutableFloatStateOf(1.0f)
                }

                Box(modifier = Modifier
                    .clip(RectangleShape)
                    .fillMaxSize()
                    .background(Color.Transparent)
                    .pointerInput(Unit) {
                        // A double tap toggles between 1x and 2x. Only the image branch reads
                        // scale, so video and PDF pages show no change.
                        detectTapGestures(onDoubleTap = {
                            scale = if (scale == 1.0f) 2.0f else 1.0f
                        })
                    }) {
                    // Matching uses exact string equality: "png" or "image" matches, but a type
                    // string that is in none of the lists leaves the page as an empty transparent
                    // box.
                    val mediaType = imageUrls[page].type
                    if (imageMimeTypes.contains(mediaType)) {
                        // The scale is clamped to the range 0.5 to 3.0. The double-tap toggle only
                        // ever produces 1 or 2, which pass through unchanged.
                        AsyncCoilImage(modifier = Modifier
                            .align(Alignment.Center)
                            .graphicsLayer(
                                scaleX = max(0.5f, min(3.0f, scale)),
                                scaleY = max(0.5f, min(3.0f, scale)),
                                rotationZ = rotation.floatValue,
                            )
                            .fillMaxSize(),
                            contentDescription = "",
                            imageLoader = Coil.imageLoader(context = LocalContext.current),
                            contentScale = ContentScale.Fit,
                            context = LocalContext.current,
                            thisImageUri = imageUrls[page].url
                        )
                    } else if (videoMimeTypes.contains(mediaType)) {
                        // Plays the URL as a single network item without autoplay or repeat. The
                        // player follows the lifecycle and audio focus, and its controller shows
                        // automatically and hides after 5000 ms.
                        VideoPlayer(
                            modifier = Modifier
                                .fillMaxSize()
                                .align(Alignment.Center)
                                .clickable {
                                    println("Video Clicked")
                                }
                                .background(
                                    color = MaterialTheme.colorScheme.surfaceContainer,
                                    shape = RoundedCornerShape(AppDimensions.roundRectangleRadius)
                                ),
                            mediaItems = listOf(
                                VideoPlayerMediaItem.NetworkMediaItem(
                                    url = imageUrls[page].url
                                )
                            ),
                            handleLifecycle = true,
                            autoPlay = false,
                            usePlayerController = true,
                            controllerConfig = VideoPlayerControllerConfig(
                                showSpeedAndPitchOverlay = false,
                                showSubtitleButton = false,
                                showCurrentTimeAndTotalTime = true,
                                showBufferingProgress = false,
                                showForwardIncrementButton = true,
                                showBackwardIncrementButton = true,
                                showBackTrackButton = false,
                                showNextTrackButton = false,
                                showRepeatModeButton = true,
                                showFullScreenButton = false,
                                controllerShowTimeMilliSeconds = 5_000,
                                controllerAutoShow = true
                            ),
                            repeatMode = RepeatMode.NONE, // or RepeatMode.ALL, RepeatMode.ONE
                            onCurrentTimeChanged = {
                                println("CurrentTime + $it")
                            },
                            handleAudioFocus = true
                        ) {
                            val analyticsListener: AnalyticsListener = object : AnalyticsListener {
                            }
                            addAnalyticsListener(analyticsListener)
                        }
                    } else if (pdfMimeTypes.contains(mediaType)) {
                        // The PDF frame takes 90% of the page in each direction, centered on a
                        // rounded surface-colored background.
                        Box(
                            modifier = Modifier
                                .fillMaxSize(0.9f)
                                .align(Alignment.Center)
                                .background(
                                    color = MaterialTheme.colorScheme.surfaceContainer,
                                    shape = RoundedCornerShape(AppDimensions.roundRectangleRadius)
                                )
                        ) {
                            // The factory builds the WebView once, and update runs after it, which
                            // is where the page is loaded. Uri.encode percent-escapes the media
                            // URL, so its own query characters such as ? and & stay inside the
                            // outer url parameter.
                            AndroidView(
                                factory = { context ->
                                    WebView(context).apply {
                                        // JavaScript is turned on because the PDF is shown
                                        // through the embedded document viewer, as the message
                                        // screen does. Overview mode and a wide viewport fit the
                                        // page to the box width.
                                        settings.javaScriptEnabled = true
                                        // Setting a WebViewClient keeps navigation inside this
                                        // view instead of handing links to an external browser.
                                        webViewClient = WebViewClient()
                                        settings.loadWithOverviewMode = true // Enable overview mode
                                        settings.useWideViewPort = true // Enable wide viewport
                                        settings.setSupportZoom(true)

                                    }
                                }, modifier = Modifier
                                    .fillMaxSize()
                                , update = { webView ->
                                    webView.loadUrl("https://docs.google.com/gview?embedded=true&url=${Uri.encode(imageUrls[page].url)}")
                                })
                        }
                    }
                }

            }


            // Pinned to the bottom of the offset box, 8 dp above its edge, so the dots move with a
            // downward drag.
            Row (
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ){
                // One 16 dp dot is drawn per page, dark gray for the current page. A tap animates
                // to that page in the composition's scope, which is cancelled when the dialog
                // leaves composition.
                repeat(pagerState.pageCount) { iteration ->
                    val color = if (pagerState.currentPage == iteration) Color.DarkGray else Color.LightGray
                    Box(
                        modifier = Modifier
                            .padding(2.dp)
                            .clip(CircleShape)
                            .background(color)
                            .size(16.dp)
                            .clickable {
                                scope.launch {
                                    pagerState.animateScrollToPage(iteration)
                                }
                            }
                    )
                }
            }

        }
    }

}

/**
 * Exact-match type strings that route a page to the video player, the general word "video" plus
 * file extensions. Audio extensions such as mp3 and flac are listed here too, so those entries
 * also open in the video player.
 */
val videoMimeTypes = listOf(
    "video",
    "mp4",
    "avi",
    "mkv",
    "mov",
    "flv",
    "wmv",
    "3gp",
    "webm",
    "mpeg",
    "mpg",
    "m4v",
    "m4p",
    "m4b",
    "m4r",
    "m4a",
    "f4v",
    "f4a",
    "f4b",
    "f4p",
    "ogv",
    "ogg",
    "oga",
    "ogx",
    "spx",
    "opus",
    "flac",
    "wav",
    "weba",
    "amr",
    "awb",
    "dct",
    "dsf",
    "dff",
    "mp3",
    "aac",
    "wma"
)
/**
 * Exact-match type strings that route a page to the image loader, the general word "image" plus
 * file extensions. Since List.contains only tests membership, an entry listed more than once
 * matches the same way as one listed once.
 */
val imageMimeTypes = listOf(
    "image",
    "gif",
    "jpg",
    "jpeg",
    "png",
    "webp",
    "bmp",
    "svg",
    "ico",
    "tiff",
    "tif",
    "psd",
    "raw",
    "heif",
    "heic",
    "indd",
    "ai",
    "eps",
    "svgz",
    "cdr",
    "wmf",
    "emf",
    "lic",
    "pat",
    "cpt",
    "psp",
    "pct",
    "pcx",
    "pdd",
    "ps",
    "ai",
    "eps",
    "svgz",
    "cdr",
    "wmf",
    "emf",
    "lic",
    "pat",
    "cpt",
    "psp",
    "pct",
    "pcx",
    "pdd",
    "ps"
)
/**
 * Only the exact string "pdf" sends a page to the web view.
 */
val pdfMimeTypes = listOf(
    "pdf"
)
