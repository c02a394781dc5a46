/*
 * Flips the shared camera-on flag on each invocation, so two calls restore the original value.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

import androidx.compose.runtime.MutableState

class ToggleCameraAction(
    private val cameraOn: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        cameraOn.value = !cameraOn.value
    }
}
