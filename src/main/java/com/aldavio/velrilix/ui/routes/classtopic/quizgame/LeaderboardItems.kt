/*
 * Builds the leaderboard list. With no leaderboard it adds no items; otherwise it adds a header
 * item followed by one item holding all the rows.
 */
package com.aldavio.velrilix.ui.routes.classtopic.quizgame

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import com.velrilix.android.data.model.QuizGame
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.IntRef

internal class LeaderboardItems(
    private val leaderBoard: QuizGame.LeaderBoard?,
    private val lazyListState: LazyListState,
    private val viewModel: QuizGameLeaderboardViewModel
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        if (leaderBoard != null) {
            // New scroll accumulators are made each time this list content runs, so the header's
            // summed offset starts again from zero whenever the content is rebuilt.
            val scrolledHeaderY = FloatRef()
            val scrollHeaderPrevOffset = IntRef()
            lazyListScope.item(
                content = LeaderboardHeader(
                    scrolledHeaderY,
                    lazyListState,
                    scrollHeaderPrevOffset,
                    leaderBoard
                )
            )
            lazyListScope.item(content = LeaderboardRows(leaderBoard, viewModel))
        }
    }
}
