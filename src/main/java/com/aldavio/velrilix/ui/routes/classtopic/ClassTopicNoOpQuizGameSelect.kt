/*
 * Takes a QuizGame and discards it, so invoking has no effect.
 */
package com.aldavio.velrilix.ui.routes.classtopic

import com.velrilix.android.data.model.QuizGame

internal class ClassTopicNoOpQuizGameSelect : (QuizGame) -> Unit {
    override fun invoke(it: QuizGame) {}
}
