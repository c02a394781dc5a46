/*
 * Initializer for the second wrong-answer field, seeded from options[1] so an existing draft shows
 * that slot's text.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class WrongAnswer2StateInit(
    private val questionState: QuestionState
) : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        // Slot 1 is read only when lastIndex is at least 1; with zero or one option the field
        // starts as "".
        return mutableStateOf(questionState.question.options.lastIndex.takeIf { it >= 1 }?.let {
            questionState.question.options[1]
        } ?: "")
    }
}
