/*
 * Writes the microphone permission result into the shared state flag, so the screen recomposes
 * with the new value.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

import androidx.compose.runtime.MutableState

internal class requestMicrophonePermissionCallback(
  private val microphonePermissionsEnabled: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
  override fun invoke(granted: Boolean) {
    microphonePermissionsEnabled.value = granted
  }
}
