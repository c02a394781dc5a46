/*
 * Runs a timed quiz for one game picked by route arguments: on creation it fetches the game,
 * shuffles each question's options and publishes it through a single UiState flow. After
 * startGame, each question gets a countdown coroutine, and either its expiry or onQuestionAnswered
 * moves play on to the next question, with correct answers earning points weighted by time left.
 * When the questions run out, or an answer names a question other than the current one, endGame
 * reports score and elapsed seconds to the repository. If play started but the server never
 * confirmed completion, onCleared sends the same report on its own scope.
 */
package com.aldavio.velrilix.ui.routes.classtopic.quizgame

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrilix.android.data.cloud.request.CompleteQuizGameRequest
import com.velrilix.android.data.model.QuizGame
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.QuizGameRepository
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PlayQuizGameViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val quizGameRepository: QuizGameRepository
) : ViewModel(), RouteNavigator by routeNavigator {
    private val topicId = PlayQuizGameRoute.getTopicId(savedStateHandle)
    private val gameId = PlayQuizGameRoute.getGameId(savedStateHandle)
    /**
     * Holds the running countdown so an answer or the end of the game can cancel it before the
     * next step starts.
     */
    private var currentQuestionJob: Job? = null
    /**
     * Incremented once per 10 ms countdown tick across all questions.
     */
    internal var totalTimeTaken = 0
    /**
     * Set only after the repository confirms completion, which keeps onCleared from sending a
     * second report.
     */
    private var gameEndedOnServer = false

    private val mutableUiStateFlow = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    init {
        viewModelScope.launch(CoroutineName("InitializeGame") + dispatchers.default) {
            val game = quizGameRepository.getSingleQuizGame(
                topicId = topicId,
                id = gameId
            ) ?: run {
                // With no game found, only loading stops; game stays null, so a later
                // startNextQuestion returns without doing anything.
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    isLoading = false
                )
                return@launch
            }

            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                isLoading = false, game = game.copy(questions = game.questions.map {
                    it.copy(options = it.options.shuffled())
                })
            )

        }
    }

    override fun onCleared() {
        if (!gameEndedOnServer && mutableUiStateFlow.value.gameHasStarted) {
            // viewModelScope is cancelled when the ViewModel is cleared, so the final report runs
            // on a fresh scope that outlives it.
            CoroutineScope(CoroutineName("onCleared") + dispatchers.default).launch {
                quizGameRepository.completeQuizGame(
                    CompleteQuizGameRequest(
                        score = mutableUiStateFlow.value.currentPoints,
                        // totalTimeTaken counts 10 ms ticks; the request takes whole seconds
                        timeTaken = totalTimeTaken / 100,
                        quizMongoId = gameId
                    )
                )
            }
        }
        super.onCleared()
    }

    fun startGame() {
        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
            isLoading = false,
            gameHasStarted = true
        )
        startNextQuestion()
    }

    fun onQuestionAnswered(question: QuizGame.QuizQuestion, answer: String) {
        viewModelScope.launch(CoroutineName("onQuestionAnswered") + dispatchers.default) {
            // Stop the current question coroutine
            currentQuestionJob?.cancel()
            // Snapshot taken after cancelling the countdown; points are added to this snapshot's
            // currentPoints.
            val currentUiState = mutableUiStateFlow.value
            val game = currentUiState.game ?: return@launch
            val currentQuestion =
                game.questions.getOrNull(currentUiState.currentQuestionIndex) ?: run {
                    endGame()
                    return@launch
                }
            // Data class equality, so the passed question must match the current one including its
            // shuffled option order; any mismatch ends the game.
            if (currentQuestion != question) {
                endGame()
                return@launch
            }

            val isAnsweredCorrect = currentQuestion.answer == answer
            // Time left counts down from timePerQuestion * 100, so a correct answer earns up to 10
            // points, scaled by time remaining. With timePerQuestion = 10 and 500 ticks left, it
            // earns 500 * 10.0 / 1000 = 5.0 points.
            val pointsToAdd = if (isAnsweredCorrect) {
                (mutableUiStateFlow.value.currentQuestionTimeLeft * 10.0) / (game.timePerQuestion * 100)
            } else {
                0.0
            }


            // toInt truncates the running total, so fractional points from this answer are
            // dropped, e.g. 7 + 5.9 gives 12.
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                currentPoints = (currentUiState.currentPoints + pointsToAdd).toInt()
            )
            // The next question starts one second after the answer; the countdown is already
            // cancelled, so time left stays frozen during the pause.
            delay(1000L)
            startNextQuestion()
        }
    }


    internal fun startNextQuestion() {
        viewModelScope.launch(CoroutineName("quizGameQuestionCountDown") + dispatchers.default) {
            // The index starts at -1, so the first call moves it to question 0.
            val newQuestionIndex = mutableUiStateFlow.value.currentQuestionIndex + 1
            val game = mutableUiStateFlow.value.game ?: return@launch
            // Running past the last question is what ends a normal game.
            game.questions.getOrNull(newQuestionIndex) ?: run {
                endGame()
                return@launch
            }
            val timeLeftForTheQuestion = game.timePerQuestion
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                currentQuestionIndex = newQuestionIndex,
                currentQuestionTimeLeft = timeLeftForTheQuestion
            )
            // Count down in 10 ms steps; time left is kept in hundredths of the question time
            currentQuestionJob = launch {
                repeat(timeLeftForTheQuestion * 100) {
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        currentQuestionTimeLeft = (timeLeftForTheQuestion * 100) - it
                    )
                    totalTimeTaken++
                    delay(10)
                }
                // A countdown that expires without an answer advances with no points added.
                startNextQuestion()
            }
        }
    }

    private fun endGame() {
        viewModelScope.launch(CoroutineName("endGame") + dispatchers.default) {
            currentQuestionJob?.cancel()
            // isLoading stays true while the completion request is in flight.
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                isLoading = true,
                gameHasEnded = false
            )
            when (val result = quizGameRepository.completeQuizGame(
                CompleteQuizGameRequest(
                    score = mutableUiStateFlow.value.currentPoints,
                    // totalTimeTaken counts 10 ms ticks; the request takes whole seconds
                    timeTaken = totalTimeTaken / 100,
                    quizMongoId = gameId
                )
            )
            ) {
                is LocalResult.Error -> {
                    currentQuestionJob?.cancel()
                    // On error the game still shows as ended, but gameEndedOnServer stays false,
                    // so onCleared sends the report again.
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        isLoading = false,
                        gameHasEnded = true
                    )
                }

                is LocalResult.Success -> {
                    currentQuestionJob?.cancel()
                    gameEndedOnServer = true
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        isLoading = false,
                        gameHasEnded = true
                    )
                }
            }

        }
    }

    fun onBackPressed() {
        // Back navigation works only before the game starts or after it ends; during play it is
        // ignored.
        if (mutableUiStateFlow.value.gameHasEnded || !mutableUiStateFlow.value.gameHasStarted) {
            routeNavigator.navigateUp()
        }
    }

    /**
     * currentQuestionTimeLeft is counted in 10 ms ticks during play, and currentQuestionIndex is
     * -1 until the first question starts.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val gameHasStarted: Boolean = false,
        val gameHasEnded: Boolean = false,
        val currentQuestionIndex: Int = -1,
        val currentPoints: Int = 0,
        val currentQuestionTimeLeft: Int = 0,
        val game: QuizGame? = null
    )
}
