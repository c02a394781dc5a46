/*
 * Builds the navigation entry for a topic's discussion board. The route pattern carries a topic id
 * and a class id, and a builder fills them in. The arguments are declared as strings, and readers
 * pull them back out of a SavedStateHandle. The Compose content collects the view model's UI
 * state, shows empty surfaces while loading or on error, and shows the board screen once loaded.
 * The add-message dialog flag comes from the loaded state, while the open image URL is local
 * remembered state, and each one gates its own back-button handler.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.signin.ui.widgets.BackButtonHandledBasedOnOverlayVisibility
import com.velrilix.android.signin.ui.widgets.DialogWithImage

object TopicDiscussionBoardRoute : NavRoute<TopicDiscussionBoardViewModel> {

    private const val ARG_CLASS_ID = "classId"
    private const val ARG_TOPIC_ID = "topicId"

    /**
     * The topic id placeholder comes first in the path and the class id second, matching the order
     * the builder below fills them in.
     */
    override val route = NavigationRoute("topicDiscussionBoardRoute/{${ARG_TOPIC_ID}}/{${ARG_CLASS_ID}}")

    fun route(userClass: User.UserClass, topic: User.UserClass.Topic) = with(route) {
        // Each replace works on the full pattern, so a topic with id "t1" and a class with id "c9"
        // give "topicDiscussionBoardRoute/t1/c9".
        NavigationRoute(name.replace("{$ARG_TOPIC_ID}", topic.id).replace("{$ARG_CLASS_ID}", userClass.id))
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(ARG_CLASS_ID) { type = NavType.StringType },
            navArgument(ARG_TOPIC_ID) { type = NavType.StringType },
        )

    /**
     * The !! throws if the argument is absent, so the screen must be reached through a route built
     * by route(userClass, topic).
     */
    fun getTopicId(savedStateHandle: SavedStateHandle): String = savedStateHandle.get<String>(ARG_TOPIC_ID)!!

    fun getUserClassId(savedStateHandle: SavedStateHandle): String = savedStateHandle.get<String>(ARG_CLASS_ID)!!

    @Composable
    override fun viewModel() = hiltViewModel<TopicDiscussionBoardViewModel>()

    @Composable
    override fun Content(viewModel: TopicDiscussionBoardViewModel) {
        // Until the flow emits, the screen renders the Loading branch.
        val uiState by viewModel.uiStateFlow.collectAsState(
            initial = TopicDiscussionBoardViewModel.UiState.Loading
        )

        var isFirstLoad by remember { mutableStateOf(true) }
        // The add dialog flag is owned by the ViewModel's state.
        val showAddDialog = (uiState as? TopicDiscussionBoardViewModel.UiState.Loaded)?.showAddMessageDialog == true
        // An empty string means no image dialog is open, and any non-empty value is the URL to
        // show.
        var openImageDialog by remember { mutableStateOf("") }

        // While the add dialog is visible, back goes to the same handler the screen uses for
        // empty-section taps, so the ViewModel's state decides when the dialog closes.
        BackButtonHandledBasedOnOverlayVisibility(overlayVisible = showAddDialog) {
            viewModel.onEmptySectionClicked()
        }

        // While an image is shown, back clears the URL, which closes the dialog.
        BackButtonHandledBasedOnOverlayVisibility(overlayVisible = openImageDialog.isNotEmpty()) {
            openImageDialog = ""
        }

        when (val state = uiState) {
            is TopicDiscussionBoardViewModel.UiState.Error -> {
                Surface(modifier = Modifier.fillMaxSize()) {
                }
            }

            is TopicDiscussionBoardViewModel.UiState.Loading -> {
                Surface(modifier = Modifier.fillMaxSize()) {
                }
            }

            is TopicDiscussionBoardViewModel.UiState.Loaded -> {
                if(openImageDialog.isNotEmpty())
                    // Dismissing the dialog clears the URL, which removes this dialog and turns
                    // off the back handler above.
                    DialogWithImage(url = openImageDialog){ openImageDialog = "" }

                TopicDiscussionBoardScreen(
                    user = state.user,
                    topicDiscussionBoardMessages = state.discussionBoardMessages,
                    topic = state.topic,
                    showAddDialog = state.showAddMessageDialog,
                    addPostMessageClicked = viewModel::onAddPostClicked,
                    onEmptySectionClicked = viewModel::onEmptySectionClicked,
                    addYoutubeSkillTaskClicked = viewModel::addYoutubeSkillTaskClicked,
                    addArticleSkillTaskClicked = viewModel::onAddArticleSkillTaskClicked,
                    addQuestionMessageClicked = viewModel::onAddQuestionClicked,
                    addYouTubeNoteClicked = viewModel::onAddYoutubeNotesClicked,
                    addPicturesNoteClicked = viewModel::onAddImagesNotesClicked,
                    addPdfNoteClicked = viewModel::onAddPdfNotesClicked,
                    onDiscussionBoardMessageClicked = viewModel::onDiscussionBoardMessageClicked,
                    onDiscussionBoardImageClicked = { _, url -> openImageDialog = url },
                    onBackClicked = { viewModel.navigateUp() }
                )
                isFirstLoad = false
            }
        }
    }
}
