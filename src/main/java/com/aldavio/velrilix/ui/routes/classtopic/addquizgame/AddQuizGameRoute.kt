/*
 * Defines the navigation destination for adding a quiz game, which carries a topic id and a class
 * id as path arguments. route(topicID, classId) fills those placeholders to build a concrete
 * destination, and getSessionId reads the topic id back from the SavedStateHandle on the receiving
 * side. Content gets the Hilt view model and collects its UI state. It then shows a scaffold whose
 * back button calls navigateUp and whose body is built by AddQuizGameRouteContent2 and invoked
 * with the scaffold padding.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute

object AddQuizGameRoute : NavRoute<AddQuizGameViewModel> {
    /**
     * The placeholder names must match ARG_TOPIC_ID and ARG_CLASS_ID, because route() replaces
     * them and getSessionId reads the arguments by those same names.
     */
    override val route = NavigationRoute("addQuizGameRoute/{topicId}/{classId}")

    private const val ARG_CLASS_ID = "classId"
    private const val ARG_TOPIC_ID = "topicId"

    /**
     * Topic id comes first and class id second. For example, route("t1", "c9") turns the pattern
     * into addQuizGameRoute/t1/c9.
     */
    fun route(topicID: String, classId: String): NavigationRoute = NavigationRoute(
        name = route.name
            .replace("{$ARG_TOPIC_ID}", topicID)
            .replace("{$ARG_CLASS_ID}", classId)
    )

    // The topic id argument is used as the session id.
    fun getSessionId(savedStateHandle: SavedStateHandle) = savedStateHandle.get<String>(ARG_TOPIC_ID)!!

    @Composable
    override fun viewModel(): AddQuizGameViewModel = hiltViewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: AddQuizGameViewModel) {
        // The State wrapper is passed on rather than its current value, so the value is read
        // inside the content lambda.
        val uiState = viewModel.uiStateFlow.collectAsState()

        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text("Add New Quiz (1/2)") },
                    navigationIcon = {
                        IconButton(
                            onClick = { viewModel.navigateUp() },
                            content = {
                                Icon(
                                    imageVector = Icons.AutoMirrored.Default.ArrowBack,
                                    contentDescription = null
                                )
                            }
                        )
                    }
                )
            },
            content = { paddingValues ->
                AddQuizGameRouteContent2(
                    uiState = uiState,
                    viewModel = viewModel
                )(paddingValues)
            }
        )
    }
}
