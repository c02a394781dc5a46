/*
 * Holds one composable lambda that shows AddPostScreen with an empty callback, used as preview
 * content.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.editpost.widgets

import androidx.compose.runtime.Composable
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost.widgets.AddPostScreen

internal object ComposableSingletonsEditPostScreenKt {
  internal val previewContent: @Composable () -> Unit = {
    AddPostScreen({  })
  }
}
