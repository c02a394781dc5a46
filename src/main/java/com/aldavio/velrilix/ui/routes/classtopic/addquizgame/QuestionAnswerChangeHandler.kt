/*
 * Handles edits to the correct answer by updating the field state, the question's answer and the
 * fourth option together, so the three stay in step.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame

import androidx.compose.runtime.MutableState
import com.velrilix.android.data.cloud.request.AddQuizGameRequest

internal class QuestionAnswerChangeHandler(
    private val question: AddQuizGameRequest.Question,
    private val questionAnswer: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        questionAnswer.value = text
        question.answer = text

        // The correct answer is also kept as the fourth option.
        val options = question.options.toMutableList()
        // Indexing requires options to hold at least four entries, or it throws; the copy is
        // assigned back because options is replaced, not mutated in place.
        options[3] = text
        question.options = options
    }
}
