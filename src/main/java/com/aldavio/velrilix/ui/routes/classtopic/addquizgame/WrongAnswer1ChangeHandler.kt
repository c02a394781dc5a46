/*
 * Handles edits to the first wrong answer by updating its field state and replacing options with a
 * copy whose slot 0 holds the new text.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame

import androidx.compose.runtime.MutableState
import com.velrilix.android.data.cloud.request.AddQuizGameRequest

internal class WrongAnswer1ChangeHandler(
    private val question: AddQuizGameRequest.Question,
    private val wrongAnswer1: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        wrongAnswer1.value = value
        val options = question.options.toMutableList()
        // Slot 0 must already exist; on an empty options list this throws rather than appending.
        options[0] = value
        question.options = options
    }
}
