/*
 * Builds two items for the quiz leaderboard's lazy list: a header with the title and podium, and
 * the full list of players. Both sort the same leaderboard through rankedUsers, so podium places
 * match the row numbers. The builders return item lambdas instead of drawing directly. The header
 * hands its scroll holders (a FloatRef, an IntRef and the LazyListState) to
 * MidSectionScrollTranslation, and each row's tap goes through UserClickAction with the view
 * model.
 */
package com.aldavio.velrilix.ui.routes.classtopic.quizgame

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.velrilix.android.data.model.QuizGame
import com.velrilix.android.data.model.QuizGame.LeaderBoard.QuizUserEntity
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.IntRef

/**
 * Ranking order: highest score first, and the quicker player first on equal scores.
 */
private fun QuizGame.LeaderBoard.rankedUsers(): List<QuizUserEntity> =
    users.sortedWith(compareByDescending<QuizUserEntity> { it.score }.thenBy { it.timeTaken })

/**
 * Leaderboard title and the podium of the first three players; the podium moves at half the
 * list's scroll speed.
 */
internal fun LeaderboardHeader(
    scrolledY: FloatRef,
    lazyListState: LazyListState,
    previousOffset: IntRef,
    leaderBoard: QuizGame.LeaderBoard
): @Composable LazyItemScope.() -> Unit = {
    val ranked = leaderBoard.rankedUsers()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.primaryContainer)
            .padding(top = AppDimensions.minClickableHeight)
    ) {
        Text(
            text = stringResource(R.string.quizGameLeaderboardTitle),
            modifier = Modifier.padding(horizontal = AppDimensions.screenMarginSide),
            style = MaterialTheme.typography.headlineSmall,
            color = MaterialTheme.colorScheme.onPrimaryContainer
        )
        // Bottom alignment lets the three bars of different heights share one baseline, and the
        // graphicsLayer block applies the scroll movement to this whole row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(220.dp)
                .padding(top = AppDimensions.marginLarge)
                .graphicsLayer(MidSectionScrollTranslation(scrolledY, lazyListState, previousOffset)),
            verticalAlignment = Alignment.Bottom
        ) {
            // From left to right the places are second, first, third, with first the tallest
            // (150dp against 110dp and 80dp). getOrNull leaves a place with no name or score when
            // there are fewer players. For example, with two players the third bar still draws,
            // showing only its label.
            PodiumPlace(ranked.getOrNull(1), stringResource(R.string.quizLeaderBoardSecondLabel), 110.dp, LeftSlantCanvas)
            PodiumPlace(ranked.getOrNull(0), stringResource(R.string.quizLeaderBoardFirstLabel), 150.dp, DoubleSlantCanvas)
            PodiumPlace(ranked.getOrNull(2), stringResource(R.string.quizLeaderBoardThirdLabel), 80.dp, SlantedEdgeCanvas)
        }
    }
}

/**
 * weight(1f) gives each of the three places an equal third of the row. The name and score sit
 * above a bar of the given height, and the canvas lambda paints that bar's shape behind the label.
 */
@Composable
private fun RowScope.PodiumPlace(
    user: QuizUserEntity?,
    label: String,
    height: Dp,
    canvas: (DrawScope) -> Unit
) {
    Column(
        modifier = Modifier.weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (user != null) {
            // The name is cut to one line with an ellipsis, so a long name cannot push the bar
            // down or widen the column.
            Text(
                text = user.name,
                modifier = Modifier.padding(horizontal = AppDimensions.marginSmall),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = user.score.toString(),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onPrimaryContainer
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .drawBehind(canvas),
            contentAlignment = Alignment.Center
        ) {
            // The label is always black, whatever the theme, and is centred over the shape drawn
            // by canvas.
            Text(text = label, style = MaterialTheme.typography.titleLarge, color = Color.Black)
        }
    }
}

/**
 * Every player in ranking order; tapping a row opens that player's profile.
 */
internal fun LeaderboardRows(
    leaderBoard: QuizGame.LeaderBoard,
    viewModel: QuizGameLeaderboardViewModel
): @Composable LazyItemScope.() -> Unit = {
    Column(modifier = Modifier.fillMaxWidth()) {
        // All rows sit in one Column inside a single lazy item, so every player is composed at
        // once. Ranks are 1-based from the sorted index, so index 0 shows "1". Players tied on
        // both score and time get consecutive numbers in their original order, because sortedWith
        // is stable.
        leaderBoard.rankedUsers().forEachIndexed { index, user ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = UserClickAction(viewModel, user))
                    .padding(horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginMedium),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = (index + 1).toString(),
                    modifier = Modifier.width(32.dp),
                    style = MaterialTheme.typography.titleMedium
                )
                // The picture is cropped to fill a 40dp circle and has no content description.
                AsyncImage(
                    model = user.pictureUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
                // weight(1f) gives the name all the width that is left, which pushes the score to
                // the end of the row.
                Text(
                    text = user.name,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = AppDimensions.marginLarge),
                    style = MaterialTheme.typography.bodyLarge,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(text = user.score.toString(), style = MaterialTheme.typography.titleMedium)
            }
            // A divider follows every row, including the last one.
            HorizontalDivider()
        }
    }
}
