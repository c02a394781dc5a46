/*
 * Click handler for one time-limit option that copies its time into the draft and the displayed
 * state.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.velrilix.android.data.cloud.request.AddQuizGameRequest

class SelectTimeLimit(
    private val draftGame: AddQuizGameRequest,
    private val newGrade: AddQuizGameRequest.TimeLimit,
    private val showDropDown: MutableState<Boolean>,
    private val timeLimit: MutableIntState
) : () -> Unit {
    override fun invoke() {
        draftGame.timePerQuestion = newGrade.time
        timeLimit.intValue = newGrade.time
        // This flips the flag rather than setting it to false, so a click made while the menu is
        // open closes it.
        showDropDown.value = !showDropDown.value
    }
}
