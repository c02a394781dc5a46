/*
 * Draws the video session screen once the UI state holds both a session and an authenticated user.
 * If no call exists yet, it builds a Stream video client and passes the client, a call and the
 * user data store to the view model. Once the state holds a call, it draws the call content inside
 * VideoTheme. A half-transparent loading overlay, a back button and the system back gesture sit on
 * top. Both back paths leave the call, log the client out and navigate up.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R
import io.getstream.log.Priority
import io.getstream.video.android.compose.theme.VideoTheme
import io.getstream.video.android.core.GEO
import io.getstream.video.android.core.StreamVideo
import io.getstream.video.android.core.StreamVideoBuilder
import io.getstream.video.android.core.logging.LoggingLevel
import io.getstream.video.android.datastore.delegate.StreamUserDataStore
import io.getstream.video.android.model.UserType

/**
 * Inner composable content for video session with permission handling
 */
@Composable
internal fun VideoSessionContent(
    paddingValues: PaddingValues,
    uiState: State<VideoSessionViewModel.UiState>,
    viewModel: VideoSessionViewModel,
    cameraPermissionsEnabled: MutableState<Boolean>,
    microphonePermissionsEnabled: MutableState<Boolean>,
    requestMicrophonePermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    requestCameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) {
    // Children are drawn in declaration order, so the loading overlay and back button declared
    // later sit above the session content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        // If either the session or the auth user is null, nothing is drawn here and only the
        // overlays show.
        uiState.value.session?.let { session ->
            uiState.value.authUser?.let { authUser ->
                val call = uiState.value.call
                // This branch draws no UI; the call content appears only on a later recomposition
                // that finds a non-null call in the state.
                if (call == null) {
                    // Initialize StreamVideo and Call
                    val id = session.id
                    // The Stream user takes its id from the auth user's uid, with the fixed name
                    // "user" and the authenticated type.
                    val user = io.getstream.video.android.model.User(
                        authUser.uid,
                        "user",
                        UserType.Authenticated
                    )
                    // Clears any global client left from an earlier visit before a new one is
                    // built.
                    StreamVideo.removeClient()
                    val loggingLevel = LoggingLevel(Priority.DEBUG)
                    // Uses the application context, so the client does not hold the activity's
                    // context.
                    val applicationContext = LocalContext.current.applicationContext
                    val userToken = uiState.value.authUserSessionToken ?: ""
                    // The client uses the global edge network and logs at DEBUG priority.
                    val streamVideo = StreamVideoBuilder(
                        applicationContext,
                        "YOUR_STREAM_API_KEY",
                        GEO.GlobalEdgeNetwork,
                        user,
                        userToken,
                        loggingLevel = loggingLevel
                    ).build()
                    // Must run before StreamUserDataStore.instance() is read in the call below.
                    StreamUserDataStore.install(LocalContext.current.applicationContext)
                    // The call has type "default" and uses the session id as its id, so everyone
                    // in the same session joins the same call.
                    viewModel.initializeClient(
                        user,
                        session,
                        streamVideo.call("default", id),
                        StreamUserDataStore.instance(),
                        streamVideo
                    )
                } else {
                    VideoTheme {
                        // A new VideoSessionCallContent is built on each recomposition, and its
                        // Content() draws the call with the shared permission state and launchers.
                        VideoSessionCallContent(
                            call = call,
                            videoSession = session,
                            authUser = authUser,
                            uiState = uiState,
                            viewModel = viewModel,
                            cameraPermissionsEnabled = cameraPermissionsEnabled,
                            microphonePermissionsEnabled = microphonePermissionsEnabled,
                            requestMicrophonePermissionLauncher = requestMicrophonePermissionLauncher,
                            requestCameraPermissionLauncher = requestCameraPermissionLauncher
                        ).Content()
                    }
                }
            }
        }

        // Loading overlay
        if (uiState.value.isLoading) {
            // Fills the whole box with the surface colour at 50% alpha, dimming whatever is drawn
            // beneath it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.5f))
            ) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }

        // The system back gesture leaves the call the same way as the back button below.
        BackHandler {
            // Each step uses a null-safe call, so back still navigates when there is no call or
            // client yet.
            uiState.value.call?.leave()
            uiState.value.streamVideoClient?.logOut()
            viewModel.navigateUp()
        }

        // Back button overlay
        IconButton(
            onClick = {
                // Leaving also logs the video client out, so the next visit builds a fresh one.
                uiState.value.call?.leave()
                uiState.value.streamVideoClient?.logOut()
                viewModel.navigateUp()
            },
            modifier = Modifier
                .padding(
                    start = AppDimensions.marginMedium,
                    top = AppDimensions.marginLarge
                )
                .align(Alignment.TopStart)
        ) {
            // The "Back" content description gives screen readers a label for this icon-only
            // button.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_back),
                contentDescription = "Back",
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}
