package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$AddPostScreenKt` {
  /**
   * Passes a no-op onSave, so saving from this screen instance does nothing.
   */
  internal var lambda_1: @Composable () -> Unit = composableLambdaInstance(
      -698827044, false) { AddPostScreen(onSave = {})
  }
}
