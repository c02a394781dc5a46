/*
 * A function object that inverts the bottom-sheet flag and then calls the wrapped callback.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard

import androidx.compose.runtime.MutableState

internal class AddPostMessageClicked(
    private val addPostMessageClicked: () -> Unit,
    private val showBottomSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Because this is a toggle, two calls in a row leave the sheet as it was.
        showBottomSheet.value = !showBottomSheet.value
        addPostMessageClicked()
    }
}
