/*
 * Shows an image with its title and description in a borderless full-screen dialog that slides up
 * from the bottom. showDialog is copied into local state that decides whether the Dialog is
 * composed, and the content is revealed one frame later so its enter animation runs. Offset, scale
 * and rotation state live here and are handed to FullScreenImageContent, while a collector on the
 * interaction source dismisses or resets the offset when a drag ends or is cancelled.
 */
package com.velrilix.android.signin.ui.widgets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import kotlin.math.abs

@Composable
fun FullScreenImageDialog(
    imageUrl: String,
    imageTitle: String,
    imageDescription: String,
    showDialog: Boolean,
    onDialogDismiss: () -> Unit,
) {

    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    // Remembered so the collector below keeps listening to the same source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    var showAnimatedDialog by remember { mutableStateOf(false) }
    // Passed on as state objects rather than plain values, so FullScreenImageContent can write
    // them and the drag collector reads the same numbers.
    val offsetY = remember { mutableFloatStateOf(0f) }
    val scale = remember { mutableFloatStateOf(1f) }
    val rotation = remember { mutableFloatStateOf(0f) }

    // Handle drag interactions
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is DragInteraction.Start -> {
                    // Handle drag start
                }

                is DragInteraction.Stop -> {
                    // Dismiss on a long drag, otherwise reset the offset
                    if (abs(offsetY.floatValue) > 300f) {
                        onDialogDismiss()
                    } else {
                        offsetY.floatValue = 0f
                    }
                }

                is DragInteraction.Cancel -> {
                    // Handle drag cancel
                    offsetY.floatValue = 0f
                }
            }
        }
    }

    // Mirrors showDialog into the flag, so a false showDialog removes the dialog.
    LaunchedEffect(showDialog) {
        showAnimatedDialog = showDialog
    }

    if (showAnimatedDialog) {
        Dialog(
            onDismissRequest = { onDialogDismiss() },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // The cast only holds inside a Dialog's content, where the view's parent provides the
            // dialog window.
            val window = (LocalView.current.parent as DialogWindowProvider).window
            // Starts false and turns true after the first composition, giving AnimatedVisibility a
            // false-to-true change so the slide-in plays.
            var showAnimatedContent by remember { mutableStateOf(false) }

            LaunchedEffect(Unit) {
                showAnimatedContent = true
            }

            SideEffect {
                // A zero dim amount leaves the screen behind the dialog undimmed.
                window.setDimAmount(0f)
                window.setWindowAnimations(-1)
            }

            AnimatedVisibility(
                visible = showAnimatedContent && showAnimatedDialog,
                enter = slideInVertically(initialOffsetY = { it }),
                exit = slideOutVertically(targetOffsetY = { it }) + fadeOut()
            ) {
                // Arguments are positional, so their order must match FullScreenImageContent's
                // parameter list.
                FullScreenImageContent(onDialogDismiss, offsetY, screenWidth, screenHeight, imageTitle, imageDescription, scale, rotation, imageUrl)
            }
        }
    }
}
