/*
 * Registers the quiz game leaderboard screen for navigation. It builds concrete paths from a topic
 * id and a game id, and reads both ids back from saved state. Content collects the view model's UI
 * state, takes the leaderboard from the current game and shows it in a lazy column built by
 * LeaderboardItems. A back button sits over the list in a box whose graphics layer reads the same
 * list state, so the overlay and the list share one scroll position.
 */
package com.aldavio.velrilix.ui.routes.classtopic.quizgame

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.IntRef

object QuizGameLeaderboardRoute :
        NavRoute<QuizGameLeaderboardViewModel> {
    /**
     * The placeholders in braces must match the argument keys read by getTopicId and getGameId.
     */
    private val navigationRoute = NavigationRoute("quizGameLeaderboardRoute/{topicId}/{gameId}")

    override val route: NavigationRoute = navigationRoute

    private const val ARG_TOPIC_ID = "topicId"
    /**
     * The ids are substituted as given, so route("t1", "g9") yields
     * quizGameLeaderboardRoute/t1/g9.
     */
    fun route(topicID: String, gameId: String): NavigationRoute =
        NavigationRoute(
            route.name
                .replace("{topicId}", topicID)
                .replace("{gameId}", gameId)
        )

    private const val ARG_GAME_ID = "gameId"
    /**
     * The non-null assertion throws if the route supplied no game id, so this screen must be
     * opened through a path that carries one.
     */
    fun getGameId(savedStateHandle: SavedStateHandle): String =
        savedStateHandle.get<String>(ARG_GAME_ID)!!
    fun getTopicId(savedStateHandle: SavedStateHandle): String =
        savedStateHandle.get<String>(ARG_TOPIC_ID)!!

    @Composable
    override fun viewModel(): QuizGameLeaderboardViewModel =
        hiltViewModel<QuizGameLeaderboardViewModel>()

    @Composable
    override fun Content(viewModel: QuizGameLeaderboardViewModel) {
        val uiState by viewModel.uiStateFlow.collectAsState()
        val context = LocalContext.current
        // When there is no game, leaderBoard is null and the list gets no items.
        val state = uiState
        val leaderBoard = state.game?.leaderBoard
        val layoutDirection = LocalLayoutDirection.current
        // This state is remembered across recompositions and shared by the list and the overlay,
        // so both read the same scroll offset.
        val lazyListState = rememberLazyListState()

        Scaffold { contentPadding ->
            val contentPaddingStart =
                contentPadding.calculateStartPadding(layoutDirection)
            // Start and end are resolved against the layout direction, so a right-to-left layout
            // swaps which side gets which padding.
            val contentPaddingEnd = contentPadding.calculateEndPadding(layoutDirection)

            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // The Scaffold's bottom padding goes into contentPadding rather than a modifier.
                // Items can then scroll into that area while the last item still ends above it.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal))
                        .padding(
                            start = contentPaddingStart,
                            end = contentPaddingEnd
                        ),
                    content = LeaderboardItems(
                        leaderBoard, lazyListState, viewModel
                    ),
                    state = lazyListState,
                    contentPadding = PaddingValues(
                        bottom = contentPadding.calculateBottomPadding()
                    )
                )

                // These are created during composition without remember, so the header's summed
                // scroll restarts at zero each time this box recomposes.
                val headerScrolledY = FloatRef()
                val headerPreviousOffset = IntRef()
                // Because this box comes after the list inside the parent Box, it is drawn on top
                // of the list.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .graphicsLayer(
                            HeaderScrollTranslation(headerScrolledY, lazyListState, headerPreviousOffset)
                        )
                ) {
                    IconButton(onClick = NavigateUpAction(viewModel)) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                }
            }
        }

    }
}
