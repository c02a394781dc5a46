/*
 * Shows the given content in a full-screen dialog that slides up from the bottom when shown, and
 * slides off upward while fading out when showDialog turns false. Two flags drive this.
 * showAnimatedDialog keeps the Dialog window composed until the exit animation ends, and animateIn
 * holds visibility false for the first frame so the enter animation plays. The order is:
 * showDialog true, showAnimatedDialog true, Dialog composed, animateIn true, content enters. When
 * showDialog turns false, the content exits and is then disposed, which clears showAnimatedDialog
 * and removes the window.
 */
package com.velrilix.android.signin.ui.widgets

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import kotlin.math.abs
import kotlin.math.roundToInt

@Composable
fun FullScreenDialog(
    content: @Composable () -> Unit,
    showDialog: Boolean,
    onDialogDismiss: () -> Unit
) {
    val source = remember { MutableInteractionSource() }
    // This flag outlives showDialog so the window stays up during the exit animation; only the
    // onDispose inside AnimatedVisibility clears it.
    var showAnimatedDialog by remember { mutableStateOf(false) }
    // This is the vertical pixel shift of the content box; in this function it is only ever reset
    // to 0.
    var offsetY by remember { mutableFloatStateOf(0f) }
    LaunchedEffect(source) {
        source.interactions.collect { interaction ->
            when (interaction) {
                is DragInteraction.Stop -> {
                    // Dismiss once the drag went far enough, otherwise snap back
                    if (abs(offsetY) > 300f) {
                        onDialogDismiss()
                    } else {
                        offsetY = 0f
                    }
                }

                is DragInteraction.Cancel -> {
                    offsetY = 0f
                }
            }
        }
    }
    // Only switches the dialog on; when showDialog turns false the flag is cleared once the exit
    // animation has finished.
    LaunchedEffect(showDialog) {
        if (showDialog) {
            showAnimatedDialog = true
        }
    }
    if (showAnimatedDialog) {
        // Turning off the platform default width lets the window span the full screen width, so
        // fillMaxSize covers the screen.
        val properties = DialogProperties(usePlatformDefaultWidth = false)
        // A back press or outside tap only reports to the caller; the dialog closes once the
        // caller sets showDialog to false.
        Dialog(
            onDismissRequest = {
                onDialogDismiss()
            },
            properties = properties
        ) {
            val view = LocalView.current
            // This assumes the dialog's view parent provides its Window, which is needed for the
            // dim and animation calls below.
            val dialogWindow = (view.parent as DialogWindowProvider).window
            // Starting false and flipping after the first composition makes AnimatedVisibility see
            // a false-to-true change, so the enter animation runs instead of the content appearing
            // instantly.
            var animateIn by remember { mutableStateOf(false) }
            LaunchedEffect(Unit) {
                animateIn = true
            }
            // Drop the dim and the platform window animations; AnimatedVisibility animates instead
            SideEffect {
                dialogWindow.setDimAmount(0f)
                dialogWindow.setWindowAnimations(-1)
            }
            // For content 2000 px tall, enter starts at y=2000 and slides to 0, and exit slides to
            // y=-2000.
            AnimatedVisibility(
                visible = animateIn && showDialog,
                enter = slideInVertically(
                    initialOffsetY = { it }
                ),
                exit = slideOutVertically(
                    targetOffsetY = { -it }
                ) + fadeOut()
            ) {
                // Disposal happens only after the exit animation finishes, so the window is
                // removed after the content has left the screen.
                DisposableEffect(Unit) {
                    onDispose { showAnimatedDialog = false }
                }
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.surface.copy(0.95f))
                        .offset { IntOffset(0, offsetY.roundToInt()) }
                        .swipeToDismissVertically(onDialogDismiss),
                    contentAlignment = Alignment.TopStart,
                ) {
                    content()
                }
            }
        }
    }
}
