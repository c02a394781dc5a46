/*
 * Callback for description edits that keeps the display state and the draft request in step.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame

import androidx.compose.runtime.MutableState
import com.velrilix.android.data.cloud.request.AddQuizGameRequest

class DescriptionChanged(
    private val draftGame: AddQuizGameRequest,
    private val description: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        description.value = it
        // Without this write, the draft would keep stale text.
        draftGame.description = it
    }
}
