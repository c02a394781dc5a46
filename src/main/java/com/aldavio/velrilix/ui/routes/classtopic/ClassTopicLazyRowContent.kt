/*
 * Adds a topic's quiz games to a lazy list through a callable object that takes the list scope.
 * quizGamesRowContent builds a ClassTopicLazyRowContent from its arguments and calls it at once on
 * the receiving scope, so every item is added during that one call. Items always come in the same
 * order: an optional add card, then, only if there are games, a spacer followed by a card and a
 * divider for each game. Clicks leave through the two callbacks passed in, and onQuizGameClicked
 * goes both to each game card's click action and to the inner game card.
 */
package com.aldavio.velrilix.ui.routes.classtopic

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.QuestionAnswer
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrilix.android.data.model.QuizGame
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R

/**
 * Holds the caller's flags, topic, user and callbacks as read-only values for invoke to use;
 * nothing changes between calls.
 */
private class ClassTopicLazyRowContent(
    private val canAddQuizGames: Boolean,
    private val topic: User.UserClass.Topic,
    private val onAddQuizGamesClicked: () -> Unit,
    private val onQuizGameClicked: (QuizGame) -> Unit,
    val canPlayGame: Boolean,
    val authUser: User,
    ) : (LazyListScope) -> Unit {
        override fun invoke(scope: LazyListScope) {
            // The add card depends only on the flag, so it shows even when the topic has no games.
            if(this@ClassTopicLazyRowContent.canAddQuizGames){
                scope.item{
                    with(ClassTopicAddQuizGamesCard(this@ClassTopicLazyRowContent.onAddQuizGamesClicked)) { invoke() }
            }
            }
            // With no games nothing more is added, not even the spacer. Example: canAddQuizGames
            // true and three games give 1 + 1 + 3 × 2 = 8 items.
            if (this@ClassTopicLazyRowContent.topic.games.isNotEmpty()) {
            scope.item{
                // The spacer is told whether the add card comes before it.
                with(ClassTopicSpacerItem(this@ClassTopicLazyRowContent.canAddQuizGames)) { invoke() }
            }
            this@ClassTopicLazyRowContent.topic.games.forEach{ game ->
                scope.item{
                    // Each game card is capped at 332 dp wide, otherwise takes 70% of the
                    // available width, and has a fixed 208 dp height; a tap goes through
                    // ClassTopicQuizGameClickAction with this game.
                    OutlinedCard(
                        onClick = ClassTopicQuizGameClickAction(this@ClassTopicLazyRowContent.onQuizGameClicked, game),
                        modifier= Modifier.widthIn(max = 332.dp).fillMaxWidth(0.7f).height(208.dp))
                            {
                                Column(
                                    modifier = Modifier.background(color = MaterialTheme.colorScheme.background),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ){
                                    // The horizontal scroll lets the three figures run wider than
                                    // the card and scroll sideways instead of being squeezed.
                                    Row(
                                        modifier= Modifier
                                            .padding(AppDimensions.marginLarge)
                                            .horizontalScroll(rememberScrollState()),
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                        verticalAlignment = Alignment.Top) {
                                        QuizInfoItem(Icons.Outlined.QuestionAnswer, stringResource(R.string.quizGameQuestionsLabel, game.questions.size))
                                        Spacer(modifier = Modifier.width(AppDimensions.marginMedium))
                                        QuizInfoItem(Icons.Outlined.Timer, stringResource(R.string.quizGameTimeLabel, game.timePerQuestion))
                                        Spacer(modifier = Modifier.width(AppDimensions.marginMedium))
                                        // Points are derived here as ten per question, not read
                                        // from the game: 12 questions give 120.
                                        QuizInfoItem(Icons.Outlined.Star, stringResource(R.string.quizGamePointsLabel, game.questions.size * 10))
                                    }
                                    Spacer(modifier = Modifier.height(AppDimensions.marginMedium))
                                    OutlinedCard(modifier = Modifier.fillMaxWidth()){
                                        // Passes the play flag, the signed-in user and the same
                                        // click callback down to ClassTopicQuizGameCard.
                                        with(ClassTopicQuizGameCard(game = game,this@ClassTopicLazyRowContent.canPlayGame,this@ClassTopicLazyRowContent.authUser,this@ClassTopicLazyRowContent.onQuizGameClicked)) { invoke() }
                                    }
                                }
                            }
                        }
                // A transparent divider acts as a gap of marginLarge after every game, the last
                // one included.
                scope.item{ HorizontalDivider(color = Color.Transparent, thickness = AppDimensions.marginLarge) }
            }
        }
    }
}

/**
 * Adds the quiz games row of a topic to a lazy list: the add card for those allowed to add games,
 * then the games themselves.
 */
internal fun LazyListScope.quizGamesRowContent(
    canAddQuizGames: Boolean,
    topic: User.UserClass.Topic,
    onAddQuizGamesClicked: () -> Unit,
    onQuizGameClicked: (QuizGame) -> Unit,
    canPlayGame: Boolean,
    user: User,
) = ClassTopicLazyRowContent(
    canAddQuizGames, topic, onAddQuizGamesClicked, onQuizGameClicked, canPlayGame, user
).invoke(this)
