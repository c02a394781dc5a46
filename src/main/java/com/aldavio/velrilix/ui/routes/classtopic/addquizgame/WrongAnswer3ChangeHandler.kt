/*
 * Handles edits to the third wrong answer by updating its field state and replacing options with a
 * copy whose slot 2 holds the new text.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame

import androidx.compose.runtime.MutableState
import com.velrilix.android.data.cloud.request.AddQuizGameRequest

internal class WrongAnswer3ChangeHandler(
    private val question: AddQuizGameRequest.Question,
    private val wrongAnswer3: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        wrongAnswer3.value = value
        val options = question.options.toMutableList()
        // Slot 2 must already exist; with fewer than three options this throws rather than
        // appending.
        options[2] = value
        question.options = options
    }
}
