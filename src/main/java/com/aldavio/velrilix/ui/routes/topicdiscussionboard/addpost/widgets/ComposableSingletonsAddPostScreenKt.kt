package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$AddPostScreenKt` {
  /**
   * Passes a no-op onAddClicked, so adding from this screen instance does nothing.
   */
  internal var previewContent: @Composable () -> Unit = {
      AddPostScreen(onAddClicked = {})
  }
}
