/*
 * Initializer for the first wrong-answer field, seeded from options[0] so an existing draft shows
 * that slot's text.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class WrongAnswer1StateInit(
    private val questionState: QuestionState
) : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        // lastIndex is -1 for an empty list, so the check fails and the field starts as "" instead
        // of throwing.
        return mutableStateOf(questionState.question.options.lastIndex.takeIf { it >= 0 }?.let {
            questionState.question.options[0]
        } ?: "")
    }
}
