/*
 * Draws one quiz game inside a Column: the title, the description, a row that may hold a play
 * button, and a bottom spacer. The card is built from the game, a play flag, the signed-in user
 * and a click callback, and invoke emits these pieces in order within a ColumnScope. The play
 * button hands the same game back through the callback.
 */
package com.aldavio.velrilix.ui.routes.classtopic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.velrilix.android.data.model.QuizGame
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.aldavio.velrilix.R

internal class ClassTopicQuizGameCard(
    private val game: QuizGame,
    private val canPlayGame: Boolean,
    private val authUser: User,
    private val onQuizGameClicked: (QuizGame) -> Unit
) {

    @Composable
    operator fun ColumnScope.invoke() {
        // The title is limited to one line with no overflow setting, so a long title is clipped
        // rather than ellipsised.
        Text(
            text = game.title,
            modifier = Modifier.padding(
                horizontal = AppDimensions.marginLarge,
                vertical = AppDimensions.marginMedium,
            ),
            color = MaterialTheme.colorScheme.onBackground,
            maxLines = 1,
            style = MaterialTheme.typography.headlineMedium
        )
        // Setting both minLines and maxLines to 2 fixes the description at two lines, so short and
        // long descriptions give cards of equal height.
        Text(
            text = game.description,
            modifier = Modifier.padding(
                start = AppDimensions.marginLarge,
                end = AppDimensions.marginLarge,
                bottom = AppDimensions.marginMedium
            ),
            color = MaterialTheme.colorScheme.onBackground,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            minLines = 2,
            style = MaterialTheme.typography.bodyMedium
        )
        // The row and its padding are always laid out, even when no button is shown, so the
        // spacing below the description stays the same.
        Row(
            modifier = Modifier.padding(
                horizontal = AppDimensions.marginLarge,
                vertical = AppDimensions.marginMedium
            ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            if (canPlayGame) {
                // The play button is only shown if the user has no leaderboard entry yet
                val sameUser = game.leaderBoard?.users?.find { it.userId == authUser.uid }
                // A null leaderboard or a null user list makes the find yield null, so the button
                // appears. A uid match hides it.
                if (sameUser == null) {
                    PrimaryButton(
                        text = stringResource(R.string.quizGamePlayButtonLabel),
                        onClick = { onQuizGameClicked(game) },
                    )
                }
            }
        }
        Spacer(
            modifier = Modifier.height(AppDimensions.marginLarge)
        )
    }

}
