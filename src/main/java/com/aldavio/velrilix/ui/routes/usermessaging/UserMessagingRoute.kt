/*
 * Declares a navigation destination for a messaging-board screen: a route template with a board-id
 * placeholder, a builder that fills it in, and a reader that gets the id back from
 * SavedStateHandle. Content collects the view model's UI state and passes it to
 * UserMessagingScreen along with the view model's callbacks, so user actions go back to the view
 * model.
 */
package com.aldavio.velrilix.ui.routes.usermessaging

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.aldavio.velrilix.ui.routes.usermessaging.widgets.UserMessagingScreen

object UserMessagingRoute: NavRoute<UserMessagingViewModel> {

    /**
     * The same key names the path placeholder and the SavedStateHandle entry, so route() and
     * getBoardId() depend on it matching.
     */
    private const val ARG_MESSAGING_BOARD_ID = "messagingBoardId"

    override val route: NavigationRoute =
        NavigationRoute(
            "userMessagingRoute/{${ARG_MESSAGING_BOARD_ID}}"
        )

    @Composable
    override fun viewModel(): UserMessagingViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: UserMessagingViewModel) {
        val uiState by viewModel.uiStateFlow.collectAsState()
        UserMessagingScreen(
            modifier = Modifier,
            uiState = uiState,
            onAddMessage = viewModel::onAddMessage,
            onMessageClicked = viewModel::onMessageClicked,
            onUploadMedia = viewModel::onUploadMediaClicked,
            onDeleteMessage = viewModel::onDeleteMessage,
            fetchMoreMessage = viewModel::fetchMoreMessages,
            updateUserMessageReaction = viewModel::updateUserMessageReaction,
            clearDraftMessageMedias = viewModel::clearDraftMessageMedias,
            onDeleteMedia = viewModel::onDeleteMediaFromDraftMessage,
            navigateUp = viewModel::navigateUp
        )
    }

    /**
     * Puts the id into the template as-is, so "42" gives "userMessagingRoute/42".
     */
    fun route(messagingBoardId: String) =
        NavigationRoute(
            route.name.replace(
                oldValue = "{${ARG_MESSAGING_BOARD_ID}}",
                newValue = messagingBoardId
            )
        )

    /**
     * Throws NullPointerException when no id is stored under the key.
     */
    fun getBoardId(
        savedStateHandle: SavedStateHandle
    ): String = savedStateHandle.get<String>(ARG_MESSAGING_BOARD_ID)!!

}
