package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

import androidx.compose.runtime.MutableState

// This file contains extracted lambda functions from VideoSessionRoute.kt

internal class requestCameraPermissionCallback(
  private val cameraPermissionsEnabled: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
  /**
   * Stores the camera permission result so the composable state reflects whether the camera may be
   * used.
   */
  override fun invoke(granted: Boolean) {
    cameraPermissionsEnabled.value = granted
  }
}
