/*
 * A function object that flips the bottom-sheet flag and then triggers the wrapped callback.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard

import androidx.compose.runtime.MutableState

internal class AddYoutubeNotesClicked(
    private val addYoutubeNotesClicked: () -> Unit,
    private val showBottomSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // This toggles the flag, so a call made while the sheet is hidden opens it.
        showBottomSheet.value = !showBottomSheet.value
        addYoutubeNotesClicked()
    }
}
