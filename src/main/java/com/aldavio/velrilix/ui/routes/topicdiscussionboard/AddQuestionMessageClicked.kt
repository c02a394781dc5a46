/*
 * A callable that toggles the shared bottom-sheet state, then runs the wrapped callback.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard

import androidx.compose.runtime.MutableState

internal class AddQuestionMessageClicked(
    private val addQuestionMessageClicked: () -> Unit,
    private val showBottomSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Composables reading the flag recompose from this write, whatever the callback does next.
        showBottomSheet.value = !showBottomSheet.value
        addQuestionMessageClicked()
    }
}
