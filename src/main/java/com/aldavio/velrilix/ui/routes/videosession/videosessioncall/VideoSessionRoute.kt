/*
 * Defines the navigation destination for a video session, whose route pattern carries a session id
 * argument and whose view model comes from Hilt. Content collects the UI state and keeps camera
 * and microphone permission as remembered booleans. It registers one permission launcher for each,
 * whose result callbacks update those booleans. All of these go to the session content inside a
 * Scaffold.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute

object VideoSessionRoute : NavRoute<VideoSessionViewModel> {

    const val SESSION_ENDED_KEY = "sessionEnded"

    private const val ARG_SESSION_ID = "sessionId"

    override val route = NavigationRoute("videoSessionRoute/{$ARG_SESSION_ID}")

    /**
     * Puts the given id in place of the placeholder in the route's name, e.g. "abc" in place of
     * {sessionId}.
     */
    fun route(messagingBoardId: String) = NavigationRoute(route.name.replace("{$ARG_SESSION_ID}", messagingBoardId))

    /**
     * Reads the value stored under the same key as the route's argument; the !! throws if it is
     * missing or null.
     */
    fun getSessionId(savedStateHandle: SavedStateHandle): String = savedStateHandle.get<String>(ARG_SESSION_ID)!!

    @Composable
    override fun viewModel(): VideoSessionViewModel = hiltViewModel()

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    override fun Content(viewModel: VideoSessionViewModel) {
        // Each new state emitted by the view model recomposes the content below.
        val uiState = viewModel.uiStateFlow.collectAsState()
        val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)
        val micPermissionState = rememberPermissionState(Manifest.permission.RECORD_AUDIO)

        // Each flag takes the permission status once, at first composition, because remember does
        // not read the status again; later changes arrive only through the launcher callbacks
        // below.
        val isCameraPermissionGranted = remember { mutableStateOf(cameraPermissionState.status.isGranted) }
        val isMicPermissionGranted = remember { mutableStateOf(micPermissionState.status.isGranted) }

        // Each launcher's result goes to a callback built around the matching flag, so a grant or
        // denial updates the flag that the content reads.
        val cameraPermissionLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = requestCameraPermissionCallback(isCameraPermissionGranted),
        )

        val micPermissionLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = requestMicrophonePermissionCallback(isMicPermissionGranted),
        )

        // The content sets up the call once the session and user are loaded, asks for the missing
        // permissions over the call, and shows the loading overlay and back button.
        Scaffold { paddingValues ->
            VideoSessionContent(
                paddingValues = paddingValues,
                uiState = uiState,
                viewModel = viewModel,
                cameraPermissionsEnabled = isCameraPermissionGranted,
                microphonePermissionsEnabled = isMicPermissionGranted,
                requestMicrophonePermissionLauncher = micPermissionLauncher,
                requestCameraPermissionLauncher = cameraPermissionLauncher
            )
        }
    }
}
