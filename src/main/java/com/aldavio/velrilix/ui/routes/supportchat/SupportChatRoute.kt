/*
 * Registers the support chat screen as a navigation destination and ties it to its view model. The
 * composable reads the view model's UI state and passes it to the screen, and it forwards every
 * screen action to the matching view model method.
 */
package com.aldavio.velrilix.ui.routes.supportchat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.aldavio.velrilix.ui.routes.supportchat.widgets.SupportChatScreen

object SupportChatRoute : NavRoute<SupportChatViewModel> {

    override val route: NavigationRoute = NavigationRoute("supportChatRoute")

    @Composable
    override fun Content(viewModel: SupportChatViewModel) {
        // Each new state the flow emits triggers recomposition, so the screen always draws the
        // latest value.
        val viewState by viewModel.uiStateFlow.collectAsState()
        SupportChatScreen(
            modifier = Modifier,
            uiState = viewState,
            onAddMessage = viewModel::onAddMessage,
            onMessageClicked = { message ->
                viewModel.onMessageClicked(message)
            },
            onUploadMedia = viewModel::onUploadMediaClicked,
            onDeleteMessage = viewModel::onDeleteMessage,
            updateUserMessageReaction = viewModel::updateUserMessageReaction,
            clearDraftMessageMedias = viewModel::clearDraftMessageMedias,
            onDeleteMedia = viewModel::onDeleteMediaFromDraftMessage,
            navigateUp = viewModel::navigateUp
        )
    }

    /**
     * hiltViewModel ties the instance to the nearest ViewModelStoreOwner, so recomposition reuses
     * the same view model.
     */
    @Composable
    override fun viewModel(): SupportChatViewModel = hiltViewModel()
}
