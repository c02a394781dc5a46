/*
 * Handles edits to the question text, keeping the field state and the request's question in step
 * so the draft always holds the latest text.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame

import androidx.compose.runtime.MutableState
import com.velrilix.android.data.cloud.request.AddQuizGameRequest

internal class QuestionTextChangeHandler(
    private val question: AddQuizGameRequest.Question,
    private val questionQuestion: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        questionQuestion.value = text
        question.question = text
    }
}
