/*
 * Initializer for the answer field's state, seeded with the question's current answer so an
 * existing draft shows its saved text.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class QuestionAnswerStateInit(
    private val questionState: QuestionState
) : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf(questionState.question.answer)
    }
}
