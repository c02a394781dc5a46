/*
 * Binds one game to a game callback, giving an action that passes that game.
 */
package com.aldavio.velrilix.ui.routes.classtopic

import com.velrilix.android.data.model.QuizGame

internal class ClassTopicQuizGameClickAction(
    private val onQuizGameClicked: (QuizGame) -> Unit,
    private val game: QuizGame
) : () -> Unit {
    override fun invoke() {
        onQuizGameClicked(game)
    }
}
