package com.aldavio.velrilix.ui.routes.topicdiscussionboard

import androidx.compose.runtime.Composable

/**
 * Content of the default previews: the board with the two short sample messages.
 */
internal object DefaultPreviewContent : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Delegates to the short sample so the two never differ.
        ShortMessagesBoardContent()
    }
}
