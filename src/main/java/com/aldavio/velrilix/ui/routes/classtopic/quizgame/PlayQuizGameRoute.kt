/*
 * Shows a navigation destination that runs one quiz game for a topic, with three screens chosen
 * from the view model's UiState: a start prompt, the live question view and an end summary.
 * PlayQuizGameRoute builds and parses the route carrying the topic and game ids, gets its view
 * model from Hilt, and Content redraws whenever uiStateFlow emits. User actions (start, cancel,
 * answer, back) go only to view model methods. The only state kept in the composable is which
 * option was tapped for the current question.
 */
package com.aldavio.velrilix.ui.routes.classtopic.quizgame

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonWithLoading
import com.velrilix.android.signin.ui.theme.SingleSelectButton
import com.velrilix.android.signin.ui.theme.onSurfaceGreen
import com.velrilix.android.signin.ui.theme.onSurfaceYellow
import com.velrilix.android.signin.ui.theme.tertiaryFixedBasedOnTheme
import com.velrilix.android.signin.ui.widgets.BackButtonHandledBasedOnOverlayVisibility
import com.aldavio.velrilix.R

object PlayQuizGameRoute : NavRoute<PlayQuizGameViewModel> {
    /**
     * The placeholder names in this pattern must match ARG_TOPIC_ID and ARG_GAME_ID, because the
     * saved-state lookups below use those keys.
     */
    override val route = NavigationRoute("playQuizGameRoute/{topicId}/{gameId}")
    private const val ARG_TOPIC_ID = "topicId"
    private const val ARG_GAME_ID = "gameId"

    /**
     * Fills the pattern by plain text replacement, so route("t1", "g9") yields
     * "playQuizGameRoute/t1/g9"; ids are inserted as given, with no encoding.
     */
    fun route(topicID: String, gameId: String): NavigationRoute {
        return NavigationRoute(route.name.replace("{topicId}", topicID).replace("{gameId}", gameId))
    }

    fun getTopicId(savedStateHandle: SavedStateHandle): String {
        // checkNotNull throws IllegalStateException when the argument is missing, so a view model
        // reading this fails at once instead of loading with no topic.
        return checkNotNull(savedStateHandle[ARG_TOPIC_ID])
    }

    fun getGameId(savedStateHandle: SavedStateHandle): String {
        // Same rule as getTopicId: a missing game id throws rather than returning null.
        return checkNotNull(savedStateHandle[ARG_GAME_ID])
    }

    @Composable
    override fun viewModel(): PlayQuizGameViewModel {
        // hiltViewModel resolves the view model from the current ViewModelStoreOwner, so the same
        // instance survives recomposition while this destination stays on the back stack.
        return hiltViewModel()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: PlayQuizGameViewModel) {

        // collectAsState recomposes Content on each new UiState, and every branch below reads only
        // this snapshot.
        val uiState: PlayQuizGameViewModel.UiState by viewModel.uiStateFlow.collectAsState()
        val context = LocalContext.current

        BackButtonHandledBasedOnOverlayVisibility(true) {
            // System back is passed to the view model's onBackPressed, so leaving mid-game goes
            // through the view model.
            viewModel.onBackPressed()
        }

        Scaffold(
            topBar = {
                TopAppBar(
                    title = {

                    },
                    navigationIcon = {

                    }
                )
            }
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            ) {
                // Width is capped at 900dp and the column scrolls, so long questions or many
                // options stay reachable on small screens.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .widthIn(max = 900.dp)
                        .verticalScroll(state = rememberScrollState())
                        .padding(horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginLarge)
                ) {

                    // The ended check comes first, so the end summary wins even if gameHasStarted
                    // is still true; the other two branches split on gameHasStarted.
                    if (uiState.gameHasEnded) {
                        Text(
                            text = stringResource(R.string.playQuizGameGameEndedTitle),
                            style = MaterialTheme.typography.titleLarge,
                            color = MaterialTheme.colorScheme.onSurface
                        )

                        Spacer(modifier = Modifier.weight(1f))

                        // Shows the points reached in this run, taken straight from
                        // uiState.currentPoints.
                        Text(
                            text = stringResource(R.string.playQuizGameGameEndedPoints, uiState.currentPoints),
                            style = MaterialTheme.typography.titleLarge,
                            color = MaterialTheme.colorScheme.onSurface
                        )

                        Spacer(modifier = Modifier.weight(1f))
                    } else if (!uiState.gameHasStarted) {
                        Text(
                            text = stringResource(R.string.playGameStartGameStartLabel),
                            style = MaterialTheme.typography.titleLarge,
                            color = MaterialTheme.colorScheme.onSurface
                        )

                        // The second argument is the maximum score at 10 points per question, so 5
                        // questions give 50; before the game loads both arguments fall back to 0.
                        Text(
                            modifier = Modifier.padding(top = AppDimensions.marginLarge),
                            text = stringResource(
                                R.string.playGameStartGameStartBody,
                                uiState.game?.timePerQuestion?.toTimeLimitText(context) ?: 0,
                                (uiState.game?.questions?.size ?: 0) * 10,
                            ),
                            style = MaterialTheme.typography.bodyLarge,
                            color = MaterialTheme.colorScheme.onSurface
                        )

                        Spacer(modifier = Modifier.weight(1f))

                        // Starting is left to the view model; this screen changes only when it
                        // sets gameHasStarted.
                        ButtonWithLoading(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .widthIn(min = 200.dp),
                            text = stringResource(R.string.playGameStartGameStartButtonLabel),
                            containerColor = MaterialTheme.colorScheme.primaryContainer,
                            onContainerColor = MaterialTheme.colorScheme.onPrimaryContainer,
                            onClick = {
                                viewModel.startGame()
                            }
                        )

                        // Cancel leaves the destination through the view model without starting
                        // the game.
                        ButtonWithLoading(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .widthIn(min = 200.dp),
                            text = stringResource(R.string.playGameStartGameCancelButtonLabel),
                            containerColor = MaterialTheme.colorScheme.background,
                            onContainerColor = MaterialTheme.colorScheme.onBackground,
                            onClick = {
                                viewModel.navigateUp()
                            }
                        )
                    } else if (uiState.gameHasStarted) {
                        // If the game has not loaded yet, the started branch draws nothing.
                        uiState.game?.let { quizGame ->
                            LinearProgressIndicator(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(
                                        color = MaterialTheme.colorScheme.surfaceContainerHighest,
                                        shape = RoundedCornerShape(100.dp)
                                    ),
                                progress = {
                                    uiState.currentQuestionTimeLeft.toFloat() / (quizGame.timePerQuestion * 100)
                                },
                                strokeCap = StrokeCap.Round
                            )

                            Spacer(modifier = Modifier.height(AppDimensions.marginMedium))

                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                // Dividing by 100 brings the counter back to the units of
                                // timePerQuestion, so 1500 shows as 15 through the same formatter
                                // as the start screen.
                                Text(
                                    text = (uiState.currentQuestionTimeLeft / 100).toTimeLimitText(
                                        LocalContext.current,
                                        useSmallerText = true
                                    ),
                                    style = MaterialTheme.typography.bodyLarge,
                                    color = MaterialTheme.colorScheme.onSurface
                                )

                                Spacer(modifier = Modifier.weight(1f))

                                // The star is decorative and sits next to the score text, pushed
                                // right by the weighted spacer.
                                Icon(
                                    imageVector = Icons.Filled.Star,
                                    contentDescription = "",
                                    tint = onSurfaceYellow
                                )

                                Spacer(modifier = Modifier.width(AppDimensions.marginSmall))

                                // Shows current points against the maximum, for example 20 of 50
                                // after two correct answers out of five questions.
                                Text(
                                    text = stringResource(
                                        R.string.addNewQuizGameCurrentPoints,
                                        uiState.currentPoints,
                                        (uiState.game?.questions?.size ?: 0) * 10
                                    ),
                                    style = MaterialTheme.typography.bodyLarge,
                                    color = MaterialTheme.colorScheme.onSurface
                                )
                            }

                            // getOrNull means an index past the last question draws no question
                            // rather than throwing.
                            val question = quizGame.questions.getOrNull(uiState.currentQuestionIndex)

                            question?.let { currentQuestion ->
                                Text(
                                    text = currentQuestion.question,
                                    style = MaterialTheme.typography.titleLarge,
                                    color = MaterialTheme.colorScheme.onSurface
                                )

                                Spacer(modifier = Modifier.height(AppDimensions.marginLarge))

                                // The selection is remembered only within this composition slot.
                                // It is keyed on the question index, so it resets for the next
                                // question.
                                val selectedOption = remember(uiState.currentQuestionIndex) { mutableStateOf<String?>(null) }

                                // The haptic handle is read here because a composition local can
                                // only be read during composition, not inside the onClick lambda.
                                val haptic = LocalHapticFeedback.current

                                // Options are matched by their string value, so two identical
                                // option texts would be selected and coloured together.
                                currentQuestion.options.forEach { option ->
                                    SingleSelectButton(
                                        text = option,
                                        onClick = {
                                            selectedOption.value = option
                                            haptic.performHapticFeedback(
                                                if (currentQuestion.answer == option) {
                                                    // A correct pick gets the lighter TextHandleMove
                                                    // feedback.
                                                    HapticFeedbackType.TextHandleMove
                                                } else {
                                                    // A wrong pick gets the stronger LongPress feedback.
                                                    HapticFeedbackType.LongPress
                                                }
                                            )
                                            viewModel.onQuestionAnswered(currentQuestion, option)
                                        },
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(top = AppDimensions.marginLarge),
                                        selected = selectedOption.value == option,
                                        colors = ButtonDefaults.outlinedButtonColors(
                                            containerColor = if (selectedOption.value == option && currentQuestion.answer == option) {
                                                // Green only when the tapped option is also the
                                                // answer.
                                                onSurfaceGreen
                                            } else if (selectedOption.value == option) {
                                                // A tapped wrong option turns errorContainer; the
                                                // correct option is not revealed.
                                                MaterialTheme.colorScheme.errorContainer
                                            } else {
                                                // Untapped options keep the neutral tertiary colour.
                                                tertiaryFixedBasedOnTheme()
                                            },
                                            contentColor = MaterialTheme.colorScheme.onSurface
                                        )
                                    )
                                }


                            }
                        }
                    }
                }

                // Drawn after the column inside the same Box, so the half-transparent surface and
                // spinner sit over whichever screen is showing.
                if (uiState.isLoading) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                color = MaterialTheme.colorScheme.surface.copy(alpha = 0.5f)
                            )
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }
            }
        }
    }
}
