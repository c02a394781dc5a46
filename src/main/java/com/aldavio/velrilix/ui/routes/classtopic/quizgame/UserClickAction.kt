/*
 * Click handler for one leaderboard entry that passes that user's id to the view model's
 * user-click callback.
 */
package com.aldavio.velrilix.ui.routes.classtopic.quizgame

import com.velrilix.android.data.model.QuizGame

internal class UserClickAction(
    private val viewModel: QuizGameLeaderboardViewModel,
    private val user: QuizGame.LeaderBoard.QuizUserEntity
) : Function0<Unit> {
    override fun invoke() {
        viewModel.onUserClicked(user.userId)
    }
}
