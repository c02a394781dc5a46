/*
 * Each invocation requests exactly one runtime permission: microphone first, and camera only once
 * the microphone flag is true.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

class RequestPermissionAction(
    private val requestMicrophonePermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val requestCameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val microphonePermissionsEnabled: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        // While the flag stays false, every invocation launches the RECORD_AUDIO request again.
        // The camera request is reachable only after the flag turns true.
        if (!microphonePermissionsEnabled.value) {
            requestMicrophonePermissionLauncher
                .launch(Manifest.permission.RECORD_AUDIO)
        } else {
            requestCameraPermissionLauncher
                .launch(Manifest.permission.CAMERA)
        }
    }
}
