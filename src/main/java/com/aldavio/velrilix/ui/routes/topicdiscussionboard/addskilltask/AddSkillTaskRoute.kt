/*
 * The add-skill-task screen, with its own route instead of AddTopicMessageRoute. Its path carries
 * the topic id, class id and skill task type as plain strings. route() fills the template, and the
 * get functions read the same keys back from the SavedStateHandle. Content draws the form from
 * AddSkillTaskViewModel's single uiState and passes every edit and click to the ViewModel. The
 * error toast calls shownError afterwards so the ViewModel can clear its error flag.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.AddTopicMessageScaffold
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets.AddSkillTaskScreen

object AddSkillTaskRoute : NavRoute<AddSkillTaskViewModel> {

    private const val ARG_TOPIC_ID = "topicId"
    private const val ARG_CLASS_ID = "classId"
    private const val ARG_SKILL_TASK_TYPE = "skillTaskType"

    /**
     * The template is "addSkillTaskRoute/{topicId}/{classId}/{skillTaskType}", with the topic id
     * before the class id.
     */
    override val route = NavigationRoute("addSkillTaskRoute/{$ARG_TOPIC_ID}/{$ARG_CLASS_ID}/{$ARG_SKILL_TASK_TYPE}")

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(ARG_TOPIC_ID) { type = NavType.StringType },
            navArgument(ARG_CLASS_ID) { type = NavType.StringType },
            navArgument(ARG_SKILL_TASK_TYPE) { type = NavType.StringType },
        )

    /**
     * The parameter order differs from the path. route("c1", "t1", type) gives
     * "addSkillTaskRoute/t1/c1/" followed by the type's enum name. The ids go in as they are, with
     * no escaping, so each must be a valid single path segment.
     */
    fun route(userClassId: String, topicId: String, skillTaskType: SkillTaskType) = NavigationRoute(
        route.name
            .replace("{$ARG_TOPIC_ID}", topicId)
            .replace("{$ARG_CLASS_ID}", userClassId)
            .replace("{$ARG_SKILL_TASK_TYPE}", skillTaskType.name)
    )

    /**
     * The !! throws if the argument is missing. getUserClassId behaves the same way.
     */
    fun getTopicId(savedStateHandle: SavedStateHandle): String = savedStateHandle.get<String>(ARG_TOPIC_ID)!!

    fun getUserClassId(savedStateHandle: SavedStateHandle): String = savedStateHandle.get<String>(ARG_CLASS_ID)!!

    /**
     * valueOf throws IllegalArgumentException if the stored text matches no SkillTaskType
     * constant. The name written by route() must come back unchanged.
     */
    fun getSkillTaskType(savedStateHandle: SavedStateHandle): SkillTaskType =
        SkillTaskType.valueOf(savedStateHandle.get<String>(ARG_SKILL_TASK_TYPE)!!)

    @Composable
    override fun viewModel(): AddSkillTaskViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: AddSkillTaskViewModel) {
        val uiState by viewModel.uiStateFlow.collectAsState()
        val context = LocalContext.current

        // The ViewModel decides what back does: close the open drop-down first, else leave.
        BackHandler { viewModel.navigateUp() }

        // Keyed on the flag, so the effect runs when the flag turns true, and again only after it
        // has been false in between. shownError gives the ViewModel the chance to reset it; if the
        // flag stays true, a later error shows no toast.
        LaunchedEffect(uiState.hasErrorAddingSkillTask) {
            if (uiState.hasErrorAddingSkillTask) {
                Toast.makeText(context, R.string.addSkillTaskErrorAddingMessage, Toast.LENGTH_SHORT).show()
                viewModel.shownError()
            }
        }

        val title = stringResource(R.string.discussionBoardAddSkillTaskTitle)
        // isLoading is false here because add progress reaches AddSkillTaskScreen as isLoadingAdd,
        // not the scaffold's dialog. fillMaxSize makes the Box span the screen, so the error text
        // below is centred on it.
        AddTopicMessageScaffold(title, isLoading = false, onBackClicked = { viewModel.navigateUp() }, modifier = Modifier.fillMaxSize()) {
            // When the class topic failed to load, this text replaces the form, and the Box's
            // align places it in the middle.
            if (uiState.hasErrorLoadingClassTopic) {
                Text(
                    text = stringResource(R.string.addSkillTaskErrorLoadingClassTopic),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = AppDimensions.screenMarginSide),
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {
                // Every callback is a ViewModel method reference. showTypeDropDown and
                // showTutorial come from uiState, so opening or closing the drop-down and marking
                // the tutorial as seen happen in the ViewModel.
                AddSkillTaskScreen(
                    message = uiState.title,
                    url = uiState.url,
                    type = uiState.skillTaskType,
                    isLoadingAdd = uiState.isLoadingAddingSkillTask,
                    assignedBy = uiState.assignedBy,
                    showTutorial = uiState.showTutorial,
                    showTypeDropDown = uiState.showTypeDropDown,
                    onTutorialShown = viewModel::onTutorialShown,
                    onTitleChanged = viewModel::onTitleChanged,
                    onSkillTaskBoxClicked = viewModel::onSkillTypeBoxClicked,
                    onLayoutClicked = viewModel::onLayoutClicked,
                    onAssignedByChanged = viewModel::onAssignedByChanged,
                    onAddClicked = viewModel::onAddClicked,
                    onUrlChanged = viewModel::onUrlChanged
                )
            }
        }
    }
}
