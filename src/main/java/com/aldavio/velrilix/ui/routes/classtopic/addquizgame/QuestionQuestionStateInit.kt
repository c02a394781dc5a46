/*
 * Initializer for the question-text field's state, seeded with the question's current text so
 * reopening a draft shows what was typed.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class QuestionQuestionStateInit(
    private val questionState: QuestionState
) : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf(questionState.question.question)
    }
}
