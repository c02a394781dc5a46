/*
 * Lays out the full-screen image viewer's body: a screen-sized surface holding the picture, its
 * title and description at the bottom, and a close button at the top. The caller owns offsetY,
 * scale and rotation as mutable float states. This composable reads them to shift the box and to
 * scale and rotate the picture's layer. scale and rotation are also handed to
 * FullScreenImageDialogTransform, which receives the pinch gestures.
 */
package com.velrilix.android.signin.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import coil.Coil
import com.velrilix.android.signin.R
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.TextButton
import kotlin.math.roundToInt

/**
 * The full-screen image dialog's content: the picture, which pinches to zoom and rotate, its
 * title and description, a close button, and a vertical swipe that dismisses it.
 */
@Composable
fun FullScreenImageContent(
    onDialogDismiss: () -> Unit,
    offsetY: MutableFloatState,
    screenWidth: Dp,
    screenHeight: Dp,
    imageTitle: String,
    imageDescription: String,
    scale: MutableFloatState,
    rotation: MutableFloatState,
    imageUrl: String,
) {
    // offset reads offsetY inside a lambda, so a change moves the box at placement time without
    // recomposing. The value is rounded to whole pixels; for example, 12.6f shifts the box 13 px
    // down.
    Box(
        modifier = Modifier
            .size(screenWidth, screenHeight)
            .background(MaterialTheme.colorScheme.surface)
            .offset { IntOffset(0, offsetY.floatValue.roundToInt()) }
            .swipeToDismissVertically(onDialogDismiss),
    ) {
        AsyncCoilImage(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // pointerInput(Unit) has a constant key, so the detector starts once and keeps
                    // the same scale and rotation states for the composable's lifetime. Because it
                    // comes before graphicsLayer, touches are read in untransformed coordinates.
                    detectTransformGestures(onGesture = FullScreenImageDialogTransform(scale, rotation))
                }
                .graphicsLayer(
                    scaleX = scale.floatValue,
                    scaleY = scale.floatValue,
                    rotationZ = rotation.floatValue,
                ),
            contentDescription = imageTitle,
            imageLoader = Coil.imageLoader(LocalContext.current),
            contentScale = ContentScale.Fit,
            context = LocalContext.current,
            thisImageUri = imageUrl,
        )
        // Title and description are drawn after the image, so they sit on top of it at the
        // bottom-left and don't scale or rotate with it.
        Column(modifier = Modifier.align(Alignment.BottomStart).padding(AppDimensions.screenMarginSide)) {
            Text(text = imageTitle, style = MaterialTheme.typography.titleMedium)
            Text(text = imageDescription, style = MaterialTheme.typography.bodySmall)
        }
        // Drawn last, so it stays above the image and text. It calls the same dismiss callback as
        // the vertical swipe.
        TextButton(
            modifier = Modifier.align(Alignment.TopEnd).padding(AppDimensions.marginMedium),
            text = stringResource(R.string.closeDialogBottomCloseButton),
            onClick = onDialogDismiss,
        )
    }
}
