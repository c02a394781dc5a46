/*
 * Handles edits to the second wrong answer by updating its field state and replacing options with
 * a copy whose slot 1 holds the new text.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame

import androidx.compose.runtime.MutableState
import com.velrilix.android.data.cloud.request.AddQuizGameRequest

internal class WrongAnswer2ChangeHandler(
    private val question: AddQuizGameRequest.Question,
    private val wrongAnswer2: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        wrongAnswer2.value = value
        val options = question.options.toMutableList()
        // Slot 1 must already exist; with fewer than two options this throws rather than
        // appending.
        options[1] = value
        question.options = options
    }
}
