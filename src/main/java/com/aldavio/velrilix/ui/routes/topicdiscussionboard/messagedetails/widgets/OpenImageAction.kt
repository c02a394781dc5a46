/*
 * A callback that stores its URL in the shared dialog state when invoked, replacing any earlier
 * value.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

import androidx.compose.runtime.MutableState

internal class OpenImageAction(
    private val openImageDialog: MutableState<String>,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        openImageDialog.value = url
    }
}
