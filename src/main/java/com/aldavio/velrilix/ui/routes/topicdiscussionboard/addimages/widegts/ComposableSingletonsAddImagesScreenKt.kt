/*
 * Holds one stored composable lambda that renders AddPostScreen, passing an empty lambda as its
 * only argument.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addimages.widegts

import androidx.compose.runtime.Composable
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost.widgets.AddPostScreen

internal object `ComposableSingletons$AddImagesScreenKt` {
    internal var previewContent: @Composable () -> Unit = {
        AddPostScreen({})
    }
}
