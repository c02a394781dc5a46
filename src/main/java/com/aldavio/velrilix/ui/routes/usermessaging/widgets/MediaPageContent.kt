/*
 * Draws one page of a media pager for a single message, choosing the view from that page's media
 * type. Content is an extension on PagerScope, so it is called from inside a pager's page content
 * with the page index. Each page keeps a pinch-zoom factor in remembered state that only the image
 * view uses, clamped when drawn. Media still loading shows a scrim with a loading dialog.
 * Otherwise images go to a Coil-backed image, videos to a network video player with controls, and
 * PDFs to a PDFView hosted through AndroidView.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import coil.Coil
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.widgets.AsyncCoilImage
import com.velrilix.android.signin.ui.widgets.LoadingDialog
import com.velrilix.android.signin.ui.widgets.imageMimeTypes
import com.velrilix.android.signin.ui.widgets.pdfMimeTypes
import com.velrilix.android.signin.ui.widgets.videoMimeTypes
import io.sanghun.compose.video.RepeatMode
import io.sanghun.compose.video.VideoPlayer
import io.sanghun.compose.video.controller.VideoPlayerControllerConfig
import io.sanghun.compose.video.uri.VideoPlayerMediaItem
import kotlin.math.max
import kotlin.math.min

/**
 * Space between PDF pages, in dp.
 */
private const val PDF_SPACING_PAGES = 10

class MediaPageContent(
    private val userMessageBoardMessage: UserMessageBoardMessage
) {

    /**
     * The composable reads medias[page] several times on each composition, so page must be a valid
     * index into that collection.
     */
    @Composable
    fun PagerScope.Content(page: Int) {

        // The factor is remembered per composition of this page, so each page keeps its own zoom.
        // Gestures multiply it without any bound, and the clamp is applied only where it is drawn.
        // For example, two pinches of 2x store 4.0.
        val zoom = remember { mutableFloatStateOf(1f) }
        // Used as degrees for the image's rotationZ. It starts at 0 and no gesture changes it, so
        // images are drawn unrotated.
        val rotation = remember { mutableFloatStateOf(0f) }

        // The Box fills the page. Clipping to RectangleShape keeps a scaled-up image from drawing
        // past the page edges. The Unit key means the gesture detector is started once and is not
        // restarted on recomposition.
        Box(
            modifier = Modifier.clip(shape = RectangleShape).fillMaxSize()
                .background(color = Color.Transparent)
                .pointerInput(Unit) {
                    // Pinch gestures change the zoom of the current page
                    detectTransformGestures { _, _, gestureZoom, _ ->
                        zoom.floatValue *= gestureZoom
                    }
                }
        ) {
            // Loading is checked before the type, so no image, video or PDF view is created while
            // the media is still loading.
            if(userMessageBoardMessage.medias[page].isLoading) {
                Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.scrim).align(alignment = Alignment.Center)) {
                    LoadingDialog(true)
                }
            } else {
                // The type is tested against the image, video and PDF sets in that order. A type
                // found in none of them leaves only the empty transparent box.
                val mimeType = userMessageBoardMessage.medias[page].type
                if(mimeType in imageMimeTypes) {
                    // Both axes use the same clamped value, which keeps the aspect ratio. A stored
                    // zoom of 4.0 gives min(3, 4.0) = 3, then max(0.5, 3) = 3. A zoom of 0.2 gives
                    // max(0.5, 0.2) = 0.5.
                    AsyncCoilImage(
                        modifier = Modifier.align(alignment = Alignment.Center).graphicsLayer(
                            scaleX = max(0.5f, min(3f, zoom.floatValue)),
                            scaleY = max(0.5f, min(3f, zoom.floatValue)),
                            rotationZ = rotation.floatValue
                        ).fillMaxSize(),
                        imageLoader = Coil.imageLoader(LocalContext.current),
                        contentScale = ContentScale.Fit,
                        context = LocalContext.current,
                        thisImageUri = userMessageBoardMessage.medias[page].url,
                        contentDescription = "")
                } else if (mimeType in videoMimeTypes) {
                    // The media url is played as a network item. It does not start on its own, and
                    // the controls stay visible for 5,000 ms once shown. The zoom value is not
                    // applied to video.
                    VideoPlayer(
                        modifier = Modifier.fillMaxSize().align(alignment = Alignment.Center)
                            .clickable {
                            }
                            .background(color = MaterialTheme.colorScheme.surfaceContainer, shape = RoundedCornerShape(
                                AppDimensions.roundRectangleRadius
                            )),
                        mediaItems = listOf(VideoPlayerMediaItem.NetworkMediaItem(url = userMessageBoardMessage.medias[page].url)),
                        repeatMode = RepeatMode.NONE,
                        onCurrentTimeChanged = {},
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
                            controllerAutoShow = true,
                        ),
                        handleAudioFocus = true,
                        playerInstance = {}
                    )
                } else if (mimeType in pdfMimeTypes) {
                    // The PDF area takes 90% of the page in each direction, centred, on a rounded
                    // surface-coloured background. The zoom value is not applied here.
                    Box(modifier = Modifier.fillMaxSize(.9f).align(alignment = Alignment.Center)
                        .background(color = MaterialTheme.colorScheme.surfaceContainer, shape = RoundedCornerShape(
                            AppDimensions.roundRectangleRadius
                        ))
                    ) {
                        // All configuration is in update, so the document is loaded again whenever
                        // update runs, not once in factory. Both defaultPage calls open the first
                        // page, and pages(0) limits the shown pages to the first one.
                        AndroidView(
                            modifier = Modifier.fillMaxSize(),
                            factory = {
                                PDFView(it, null).apply {
                                }
                            },
                            update = {
                                it.useBestQuality(true)
                                it.isNestedScrollingEnabled = true
                                it.fromUri(Uri.parse(userMessageBoardMessage.medias[page].url))
                                    .defaultPage(0)
                                    .enableAnnotationRendering(false)
                                    .enableAntialiasing(true)
                                    .enableDoubletap(true)
                                    .enableSwipe(true)
                                    .spacing(PDF_SPACING_PAGES)
                                    .nightMode(false)
                                    .pages(0)
                                    .pageFitPolicy(FitPolicy.BOTH)
                                    .scrollHandle(DefaultScrollHandle(it.context))
                                    .defaultPage(0)
                                    .load()
                            }
                        )
                    }
                }
            }
        }
    }
}
