/*
 * Declares the destination for editing a discussion board message. The user and the message travel
 * as JSON inside the route path, and getUser and getMessage rebuild them from a SavedStateHandle.
 * Callers build the destination with route(gson, user, message), and the view model, obtained
 * through Hilt, reads both objects back. Content collects the view model's UI state and shows the
 * editor when the state is loaded, an error text on failure, or a loading dialog while waiting.
 * Update, delete and back clicks go straight to the view model.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.editpost

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.formatUris
import com.velrilix.android.data.utils.toUserProfile
import com.velrilix.android.data.utils.unFormatUris
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.widgets.LoadingDialog
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.editpost.EditPostViewModel.UiState
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.editpost.widgets.EditPostScreen

object EditPostRoute : NavRoute<EditPostViewModel> {

    /**
     * These are the placeholder names in the path template; route(), arguments and the getters
     * must all use the same keys, or a value is not found.
     */
    private const val ARG_USER = "user"
    private const val ARG_MESSAGE = "message"

    override val route = NavigationRoute("editPostRoute/{$ARG_USER}/{$ARG_MESSAGE}")

    /**
     * Both arguments are declared as strings because they hold the escaped JSON text, not the
     * objects; each read of this property builds a new list.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(ARG_USER) { type = NavType.StringType },
            navArgument(ARG_MESSAGE) { type = NavType.StringType },
        )

    /**
     * The user and the message travel as JSON in the path, escaped with formatUris; the user is
     * written as its base type so it reads back as the right subtype.
     */
    fun route(gson: Gson, user: User, message: DiscussionBoardMessage) = NavigationRoute(
        route.name
            .replace("{$ARG_USER}", gson.toJson(user, User::class.java).formatUris())
            .replace("{$ARG_MESSAGE}", gson.toJson(message).formatUris())
    )

    /**
     * Throws a NullPointerException through !! when the entry has no user argument, so the
     * destination must be reached through route(); the text is unescaped before it is parsed.
     */
    fun getUser(gson: Gson, savedStateHandle: SavedStateHandle): User =
        savedStateHandle.get<String>(ARG_USER)!!.unFormatUris().toUserProfile(gson)

    /**
     * Parsed directly by Gson as DiscussionBoardMessage, so the stored text must be what route()
     * wrote with gson.toJson(message).
     */
    fun getMessage(gson: Gson, savedStateHandle: SavedStateHandle): DiscussionBoardMessage =
        gson.fromJson(savedStateHandle.get<String>(ARG_MESSAGE)!!.unFormatUris(), DiscussionBoardMessage::class.java)

    @Composable
    override fun viewModel(): EditPostViewModel = hiltViewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: EditPostViewModel) {
        val uiState by viewModel.uiStateFlow.collectAsState()
        // The title depends on the loaded message: a QUESTION gets the edit question title, and
        // any other type gets the edit post title, as do the loading and error states.
        val title = when ((uiState as? UiState.Loaded)?.message?.type) {
            DiscussionBoardMessage.Type.QUESTION -> stringResource(R.string.discussionBoardEditQuestionTitle)
            else -> stringResource(R.string.discussionBoardEditPostTitle)
        }
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(title) },
                    navigationIcon = {
                        IconButton(onClick = { viewModel.navigateUp() }) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = stringResource(R.string.backButtonDescription)
                            )
                        }
                    }
                )
            }
        ) { paddingValues ->
            Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                // Copying uiState into a local val lets the when smart cast it, which the
                // delegated property alone does not allow.
                when (val state = uiState) {
                    is UiState.Loaded -> EditPostScreen(
                        modifier = Modifier.fillMaxSize(),
                        message = state.message,
                        onUpdateClicked = viewModel::onUpdatePostClicked,
                        onDeleteClicked = viewModel::onDeletePostClicked
                    )

                    is UiState.Error -> Text(
                        text = stringResource(R.string.errorUpdatingMessage),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = AppDimensions.screenMarginSide),
                        style = MaterialTheme.typography.bodyMedium
                    )

                    // The dialog is passed showDialog = true and is composed only while the state
                    // is Loading.
                    UiState.Loading -> LoadingDialog(showDialog = true)
                }
            }
        }
    }
}
