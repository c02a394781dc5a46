/*
 * Renders the detail page for one class topic as a single vertically scrolling column. From top to
 * bottom it shows an optional cropped image, a discussion board card, the description, a tag row,
 * and a quiz games heading with a horizontal row. Boolean flags from the caller and the topic's
 * own data decide which sections appear. Clicks are forwarded to caller-supplied callbacks. The
 * screen holds no state of its own besides the scroll position.
 */
package com.aldavio.velrilix.ui.routes.classtopic

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.Coil
import com.velrilix.android.data.model.QuizGame
import com.velrilix.android.data.model.User
import com.velrilix.android.data.model.User.UserClass.Topic
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.widgets.AsyncCoilImage
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.classtopic.widgets.DiscussionBoardCard
import com.aldavio.velrilix.ui.routes.classtopic.widgets.TopicDescription

/**
 * Sections appear in a fixed order and each is gated separately. A null pictureUrl skips the
 * image, and canShowDiscussionBoard gates the card. The quiz section needs canAddQuizGames or at
 * least one game: with canAddQuizGames false and an empty games list, both the heading and the row
 * are left out, while either condition alone shows both.
 */
@Composable
internal fun ClassTopicScreen(
    modifier: Modifier,
    user: User,
    topic: Topic,
    canShowDiscussionBoard: Boolean,
    canPlayGame: Boolean = false,
    canAddQuizGames: Boolean = false,
    onAddQuizGamesClicked: () -> Unit = {},
    onQuizGameClicked: (QuizGame) -> Unit = {},
    onQuizGameLeaderboardClicked: (QuizGame) -> Unit = {},
    onDiscussionBoardClicked: () -> Unit
) {
    Surface(modifier = modifier.fillMaxSize()) {
        // Vertical scrolling keeps every section reachable when their combined height is more than
        // the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .widthIn(max = 600.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // 1. Topic image
            topic.pictureUrl?.let { pictureUrl ->
                AsyncCoilImage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 200.dp, max = 300.dp),
                    contentScale = ContentScale.Crop,
                    thisImageUri = pictureUrl,
                    imageLoader = Coil.imageLoader(LocalContext.current),
                    context = LocalContext.current,
                    contentDescription = stringResource(
                        R.string.topicImageDescription,
                        topic.name
                    ),
                )
            }

            // The card's click calls onDiscussionBoardClicked with no arguments, so the caller
            // must already know which topic is open.
            if (canShowDiscussionBoard) {
                DiscussionBoardCard(
                    modifier = Modifier.padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginLarge

                    ),
                    onClicked = onDiscussionBoardClicked
                )
            }

            // 3. Topic description
            if (topic.description.isNotEmpty()) {
                // Only a non-empty description gets a TopicDescription, so an empty string leaves
                // no gap in the layout.
                TopicDescription(modifier = Modifier, description = topic.description)
            }

            // 4. Topic tags
            TopicTags(modifier = Modifier.padding(bottom = 32.dp), tags = topic.tags)
            Spacer(modifier = Modifier.weight(1f))
            // 5. Quiz games
            if (canAddQuizGames || topic.games.isNotEmpty()) {
                // The heading is also shown when the topic has zero games but adding is allowed,
                // so the add entry in the row still gets a label.
                Text(
                    modifier = Modifier.padding(
                        start = AppDimensions.screenMarginSide,
                        end = AppDimensions.screenMarginSide,
                        bottom = AppDimensions.marginLarge
                    ),
                    text = stringResource(R.string.classTopicQuizGamesLabel),
                    style = MaterialTheme.typography.titleLarge,
                )
                LazyRow {
                    // The whole topic and user are passed along with the permission flags and
                    // click callbacks, and the row's items are built from these.
                    quizGamesRowContent(
                        canAddQuizGames = canAddQuizGames,
                        topic = topic,
                        onAddQuizGamesClicked = onAddQuizGamesClicked,
                        onQuizGameClicked = onQuizGameClicked,
                        canPlayGame = canPlayGame,
                        user = user
                    )
                }
            }

            // A fixed bottom gap of twice marginLarge follows the last section, whichever sections
            // are shown.
            Spacer(
                modifier = Modifier.height(
                    AppDimensions.marginLarge * 2
                )
            )
        }
    }
}


/**
 * Draws a 40dp square tile with rounded 6dp corners and a 24dp icon in its centre, then a 4dp gap,
 * then a label. The icon has a null content description, so the label is the only text this item
 * provides.
 */
@Composable
internal fun QuizInfoItem(imageVector: ImageVector, text: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(
                    MaterialTheme.colorScheme.surfaceDim,
                    shape = RoundedCornerShape(6.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = imageVector,
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center),
                tint = MaterialTheme.colorScheme.onBackground
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        // With maxLines = 1 the label never wraps, so tiles in a row keep the same height.
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodySmall,
            maxLines = 1,
        )
    }
}

/**
 * Each tag becomes its own lazy item in a full-width horizontal row. An empty list produces no
 * items, but the row still applies its top padding along with any padding the caller passed in.
 */
@Composable
internal fun TopicTags(modifier: Modifier, tags: List<String>) {
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = AppDimensions.marginLarge)
    ) {
        // This single interaction source is shared by every tag item in the row.
        val interactionSource = MutableInteractionSource()
        tags.forEachIndexed { index, tag ->
            item {
                // Each item receives its position and the whole list as well as its own tag text.
                TopicTagItem(interactionSource, index, tags, tag)
            }
        }
    }
}


@Preview
@Composable
private fun DefaultPreview() {
    AppTheme {
    }
}
