/*
 * Renders the screen of a running video call: the first remote participant's video fills the
 * screen, the local camera sits in a draggable corner preview, and a bottom row flips the camera,
 * toggles camera and microphone, or ends the call. Content() turns the call's state flows into
 * Compose state, so a change in participants, local video or connection recomposes the matching
 * layer. All layers share one Box and are drawn in source order, so the permission overlay covers
 * the call and the connection-failure overlay covers everything else. The camera and microphone
 * flags are remembered locally and pushed to the call each time the control row composes.
 * Permission prompts go through launchers the caller supplies.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.velrilix.android.data.cloud.response.SessionsResponse
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonWithLoading

import io.getstream.video.android.compose.theme.VideoTheme
import io.getstream.video.android.compose.ui.components.video.VideoRenderer
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.RealtimeConnection

import com.aldavio.velrilix.R

import kotlin.math.roundToInt

/**
 * Holds the call, session, signed-in user, view model and permission state and launchers, all
 * passed in by the caller. Content() is the only entry point, and it reads these values on every
 * recomposition rather than copying them.
 */
class VideoSessionCallContent(
    private val call: Call,
    private val videoSession: SessionsResponse,
    private val authUser: User,
    private val uiState: State<VideoSessionViewModel.UiState>,
    private val viewModel: VideoSessionViewModel,
    private val cameraPermissionsEnabled: MutableState<Boolean>,
    private val microphonePermissionsEnabled: MutableState<Boolean>,
    private val requestMicrophonePermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val requestCameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) {
    /**
     * Builds the whole call screen as layers in one Box: remote video or placeholder, local
     * preview, control row, permission overlay and failure overlay. Because later Box children
     * draw on top, changing the order of these blocks changes which layer hides which.
     */
    @Composable
    fun Content() {
        // Each collectAsState subscribes to a flow of the call state, so an emission recomposes
        // this function with the new value.
        val remoteParticipants by call.state.remoteParticipants.collectAsState()
        // Only the first remote participant is shown, and any others are not rendered here. An
        // empty list gives null, which selects the placeholder branch below.
        val oneRemoteParticipant = remoteParticipants.firstOrNull()

        val me by call.state.me.collectAsState()

        val connection by call.state.connection.collectAsState()
        val participants by call.state.participants.collectAsState()

        // Starts at 0×0 and is replaced with the Box's pixel size by onSizeChanged each time the
        // layout size changes.
        var size by remember { mutableStateOf(IntSize(0, 0)) }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(VideoTheme.colors.appBackground)
                .onSizeChanged { size = it },
            contentAlignment = Alignment.Center
        ) {
            // When a remote participant exists, its video replaces the placeholder. Otherwise a
            // placeholder is drawn whatever the connection state.
            if (oneRemoteParticipant != null) {
                // Collects the participant's video flow, so the renderer follows the remote camera
                // turning on or off. The remember slot belongs to this branch, so switching
                // between branches starts a fresh collection.
                val remoteParticipant by oneRemoteParticipant.video.collectAsState()

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // weight(1f) gives the renderer all the Column's free height, and as the only
                    // child it fills the screen.
                    VideoRenderer(
                        call = call,
                        video = remoteParticipant,
                        modifier = Modifier.weight(1f)
                    )
                }
            } else {
                // Every listed state leads to the same branch: a large avatar icon centred on the
                // inverse surface colour. So while no remote participant exists, the connection
                // state does not change what is drawn here.
                when (connection) {
                    RealtimeConnection.Connected,
                    is RealtimeConnection.Failed,
                    RealtimeConnection.Disconnected,
                    RealtimeConnection.InProgress,
                    is RealtimeConnection.Joined,
                    RealtimeConnection.Migrating,
                    RealtimeConnection.PreJoin,
                    RealtimeConnection.Reconnecting -> {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(MaterialTheme.colorScheme.inverseSurface),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Icon(
                                imageVector = Icons.Outlined.AccountCircle,
                                contentDescription = "",
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .size(120.dp),
                                tint = MaterialTheme.colorScheme.inverseOnSurface
                            )
                        }
                    }
                }
            }
            // Drag offset of the local camera preview
            var offsetX by remember { mutableFloatStateOf(0f) }
            var offsetY by remember { mutableFloatStateOf(0f) }
            // Read-only, so it stays at 1f, and both scale modifiers that use it leave the preview
            // at its laid-out size.
            val cameraTransformation by remember { mutableFloatStateOf(1f) }
            // The local video flow is collected, so turning the camera on or off redraws the
            // preview.
            val meVideo = me?.video?.collectAsState()?.value
            // The preview exists only when both the local participant and its video are present.
            // If either is null, there is no preview and no drag target.
            if (meVideo != null) {
                // Doubles the vertical margin against the horizontal one. For example, a 16.dp
                // margin gives 16.dp at the sides and 32.dp at top and bottom.
                val verticalPaddingFactor = 2

                // Modifier order matters here. The offset comes after the padding, so a drag moves
                // the padded box away from its top-end anchor. pointerInput comes after the
                // offset, so the touch area travels with the preview. sizeIn comes last and caps
                // the content at 136×194 dp.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .background(Color.Transparent, RoundedCornerShape(AppDimensions.roundRectangleMediumRadius))
                        .scale(cameraTransformation)
                        .padding(
                            AppDimensions.marginLarge,
                            AppDimensions.marginLarge * verticalPaddingFactor
                        )
                        .offset { IntOffset(offsetX.roundToInt(), offsetY.roundToInt()) }
                        .pointerInput(Unit) {
                            // Consuming each change keeps parent gestures from also acting on the
                            // drag.
                            detectDragGestures { change, dragAmount ->
                                change.consume()
                                // dragAmount is in pixels and adds onto the stored offset, which
                                // the offset lambda reads during layout without recomposing. For
                                // example, dragging 30 px right and 10 px up moves the preview by
                                // (30, −10). Fractional totals are rounded, so 12.6 becomes 13.
                                offsetX += dragAmount.x
                                offsetY += dragAmount.y
                            }
                        }
                        .sizeIn(maxWidth = 136.dp, maxHeight = 194.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The renderer is clipped to the same rounded radius as its container and
                    // capped to the same maximum size, so the video keeps the rounded corners.
                    VideoRenderer(
                        call = call,
                        video = meVideo,
                        modifier = Modifier
                            .clip(RoundedCornerShape(AppDimensions.roundRectangleMediumRadius))
                            .align(alignment = Alignment.TopEnd)
                            .scale(scale = cameraTransformation)
                            .sizeIn(maxWidth = 136.dp, maxHeight = 194.dp)
                    )
                }
            }

            // These flags live outside the controls, so a Disconnected spell that hides the
            // controls keeps the user's choices.
            var isMicrophoneVisible by remember { mutableStateOf(true) }
            var isCameraVisible by remember { mutableStateOf(true) }

            // The controls are hidden only while Disconnected. In Failed they stay composed, under
            // the failure overlay.
            if (connection != RealtimeConnection.Disconnected)
            {
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(100.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                ) {

                    // These calls run during composition of the Row, not in a click handler. Each
                    // recomposition pushes the current flags to the call. While the row is hidden,
                    // nothing is pushed, and the flags keep their values for when the row returns.
                    call.microphone.setEnabled(isMicrophoneVisible)
                    call.camera.setEnabled(isCameraVisible)

                    // Flipping keeps no local state. It acts directly on the call's camera, so the
                    // icon never changes.
                    IconButton(
                        modifier = Modifier
                            .clip(RoundedCornerShape(100.dp))
                            .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                            .size(56.dp),
                        onClick = {
                            call.camera.flip()
                        },
                        content = {
                            Icon(
                                imageVector = Icons.Filled.Refresh,
                                contentDescription = null,
                                modifier = Modifier.align(Alignment.CenterVertically)
                            )
                        }
                    )
                    // Only flips the flag. The next recomposition of the Row passes it to
                    // call.camera.setEnabled, and the icon tint turns to outline while the camera
                    // is off.
                    IconButton(
                        modifier = Modifier
                            .clip(RoundedCornerShape(100.dp))
                            .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                            .size(56.dp),
                        onClick = {
                            isCameraVisible = !isCameraVisible
                        },
                        content = {
                            Icon(
                                painter = painterResource(id = R.drawable.il_camera),
                                contentDescription = null,
                                modifier = Modifier.align(Alignment.CenterVertically),
                                tint = if (isCameraVisible) MaterialTheme.colorScheme.onSurface
                                else MaterialTheme.colorScheme.outline
                            )
                        }
                    )
                    // Works like the camera toggle: the flag changes here and reaches
                    // call.microphone on the next composition of the Row. The outline tint marks
                    // the muted state.
                    IconButton(
                        modifier = Modifier
                            .clip(RoundedCornerShape(100.dp))
                            .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                            .size(56.dp),
                        onClick = {
                            isMicrophoneVisible = !isMicrophoneVisible
                        },
                        content = {
                            Icon(
                                painter = painterResource(id = R.drawable.il_microphone),
                                contentDescription = null,
                                modifier = Modifier.align(Alignment.CenterVertically),
                                tint = if (isMicrophoneVisible) MaterialTheme.colorScheme.onSurface
                                else MaterialTheme.colorScheme.outline
                            )
                        }
                    )
                    // The end-call action gets the session, user, UI state, Row scope, view model
                    // and call. It is built and invoked first, and call.leave() runs only after it
                    // returns.
                    IconButton(
                        modifier = Modifier
                            .clip(RoundedCornerShape(100.dp))
                            .background(MaterialTheme.colorScheme.error)
                            .size(56.dp),
                        onClick = {
                            EndCallAction(videoSession, authUser, uiState, this@Row, viewModel, call)()
                            call.leave()
                        },
                        content = {
                            Icon(
                                imageVector = Icons.Filled.Call,
                                contentDescription = null,
                                modifier = Modifier.align(Alignment.CenterVertically),
                                tint = MaterialTheme.colorScheme.onError
                            )
                        }
                    )
                }
            }

            // Shown when either permission is missing, and drawn over the call layers with an
            // opaque surface. Once both flags are true, the block leaves composition.
            if (!cameraPermissionsEnabled.value ||
                !microphonePermissionsEnabled.value) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.surface),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier
                            .align(alignment = Alignment.Center)
                    ) {
                        // The microphone is checked first, so with both permissions missing the
                        // microphone texts appear. With only the camera missing, the camera title,
                        // image and label appear instead.
                        Text(
                            text = stringResource(id =
                                if (!microphonePermissionsEnabled.value) { R.string.enableMicroPhonePermissionsTitle }
                                else { R.string.enableCameraPermissionsTitle }
                            ),
                            modifier = Modifier
                                .padding(horizontal = AppDimensions.screenMarginSide),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.headlineMedium
                        )
                        Spacer(modifier = Modifier.height(AppDimensions.marginLarge))
                        // The image follows the same microphone-first choice as the title, so the
                        // picture always matches the text above it.
                        Image(
                            painter = painterResource(
                                id =
                                if (!microphonePermissionsEnabled.value) { R.drawable.il_microphone }
                                else { R.drawable.il_camera }
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(top = 20.dp)
                                .align(Alignment.CenterHorizontally)
                        )
                        Spacer(modifier = Modifier.height(AppDimensions.marginLarge))
                        // The body text also follows the microphone-first rule, keeping all three
                        // pieces about the same permission.
                        Text(
                            text = stringResource(id =
                                if (!microphonePermissionsEnabled.value) { R.string.enableMicroPhonePermissionsLabel}
                                else { R.string.enableCameraPermissionsLabel}
                            ),
                            modifier = Modifier
                                .padding(horizontal = AppDimensions.screenMarginSide),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Spacer(modifier = Modifier.height(AppDimensions.marginLarge))
                        // The button never shows its loading state, since isLoading is fixed to
                        // false.
                        ButtonWithLoading(
                            modifier = Modifier
                                .padding(
                                    horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginLarge
                                )
                                .fillMaxWidth(),
                            isLoading = false,
                            text = stringResource(id = R.string.allowPermissionButtonLabel),
                            onClick = {
                                // The microphone permission is asked for first, then the camera
                                if (!microphonePermissionsEnabled.value) {
                                    // The permission result goes to the callback behind this
                                    // launcher, which the caller provides. This screen reacts only
                                    // when cameraPermissionsEnabled or
                                    // microphonePermissionsEnabled changes.
                                    requestMicrophonePermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                                } else {
                                    // Reached only after the microphone flag is true, so one tap
                                    // asks for one permission. With both missing, two taps are
                                    // needed across two prompts.
                                    requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                                }
                            },
                        )
                    }
                }
            }

            // As the last child of the Box, this overlay draws above everything, including the
            // permission overlay. Its 0.95 alpha lets the call show through faintly.
            if (connection is RealtimeConnection.Failed) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.95f)),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier
                            .align(alignment = Alignment.Center)
                    ) {
                        // The explicit cast is needed because connection is a delegated property,
                        // which Kotlin cannot smart-cast after the is check. The failure's error
                        // is inserted into the formatted string resource.
                        Text(
                            text = stringResource(R.string.videoSessionConnectionFailed, (connection as RealtimeConnection.Failed).error),
                            modifier = Modifier.padding(horizontal = AppDimensions.screenMarginSide),
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.headlineMedium
                        )
                        Spacer(modifier = Modifier.height(AppDimensions.marginLarge))
                        // Reaching support is left to the view model, and this overlay stays as
                        // long as the connection state remains Failed.
                        ButtonWithLoading(
                            modifier = Modifier
                                .padding(horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginLarge)
                                .fillMaxWidth(),
                            isLoading = false,
                            text = stringResource(id = R.string.contactSupportButton),
                            onClick = {
                                viewModel.onContactSupportClicked()
                            },
                        )
                    }
                }
            }
        }
    }
}
