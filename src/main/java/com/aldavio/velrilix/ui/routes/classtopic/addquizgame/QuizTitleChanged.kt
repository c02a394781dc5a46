/*
 * Callback for title edits that writes each string to Compose state and the draft request.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame

import androidx.compose.runtime.MutableState
import com.velrilix.android.data.cloud.request.AddQuizGameRequest

class QuizTitleChanged(
    private val draftGame: AddQuizGameRequest,
    private val quizTitle: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        quizTitle.value = it
        // Runs on every edit, empty strings included.
        draftGame.title = it
    }
}
