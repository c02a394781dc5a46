/*
 * Click handler that asks the leaderboard view model to navigate up.
 */
package com.aldavio.velrilix.ui.routes.classtopic.quizgame

internal class NavigateUpAction(
    private val viewModel: QuizGameLeaderboardViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.navigateUp()
    }
}
