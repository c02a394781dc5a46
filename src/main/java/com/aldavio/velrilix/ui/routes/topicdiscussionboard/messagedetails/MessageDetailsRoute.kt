/*
 * Defines a navigation destination that carries a whole DiscussionBoardMessage as a JSON string
 * inside its route path and shows it on a details screen. Callers build the path with route(gson,
 * message), and the view model side reads the message back with getMessage from its
 * SavedStateHandle. Separately, setNavController picks up live data for the "message" and
 * "deleted" keys on the current back stack entry, which Content consumes once per value before
 * drawing the screen chosen by the view model's UiState.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.velrilix.android.data.model.TopicDiscussionBoard.DiscussionBoardMessage
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.formatUris
import com.velrilix.android.data.utils.unFormatUris
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.MessageDetailsViewModel.UiState
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets.MessageDetailScreen

object MessageDetailsRoute : NavRoute<MessageDetailsViewModel> {

    private const val ARG_MESSAGE = "message"

    override val route = NavigationRoute("MessageDetailsRoute/{$ARG_MESSAGE}")

    fun route(gson: Gson, message: DiscussionBoardMessage): NavigationRoute {
        val messageString = gson.toJson(message)
        val escapedMessageString = messageString.formatUris()
        // The placeholder is swapped for the escaped JSON, so "MessageDetailsRoute/{message}"
        // becomes "MessageDetailsRoute/" followed by the whole formatted message; getMessage must
        // undo formatUris with unFormatUris before parsing.
        return NavigationRoute(route.name.replace("{$ARG_MESSAGE}", escapedMessageString))
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(ARG_MESSAGE) {
                type = NavType.StringType
            },
        )

    fun getMessage(gson: Gson, savedStateHandle: SavedStateHandle): DiscussionBoardMessage {
        // The double-bang throws if the argument is absent, and the second one throws if Gson
        // yields null, so a missing or unparsable argument crashes instead of returning a default.
        val argMessage = savedStateHandle.get<String>(ARG_MESSAGE)!!
        return gson.fromJson(
            argMessage.unFormatUris(),
            DiscussionBoardMessage::class.java
        )!!
    }

    /**
     * These live on a singleton object, so every use of this route shares them; each holds the
     * saved-state live data of whichever back stack entry was current at the last setNavController
     * call.
     */
    private var backStackMessageLiveData: MutableLiveData<String>? = null
    private var backStackDeletedLiveData: MutableLiveData<String>? = null

    override fun setNavController(navController: NavHostController) {
        // If there is no current entry, both fields become null and Content then sees no returned
        // values.
        backStackMessageLiveData = navController.currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData("message")
        backStackDeletedLiveData = navController.currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData("deleted")
    }

    @Composable
    override fun viewModel(): MessageDetailsViewModel {
        return hiltViewModel()
    }

    @Composable
    override fun Content(viewModel: MessageDetailsViewModel) {
        // Loading is shown until the view model's flow emits its first state.
        val uiState by viewModel.uiStateFlow.collectAsState(initial = UiState.Loading)
        val backStackMessage = backStackMessageLiveData?.value
        val backStackDeleted = backStackDeletedLiveData?.value

        // Each value is handled once, then cleared from the entry's saved state (setNavController
        // fetches it again on every composition) and the reference dropped, so later compositions
        // don't repeat it. If both values are present, the updated message wins and the "deleted"
        // check waits for a later pass.
        if (backStackMessage != null) {
            viewModel.onMessageUpdated(backStackMessage)
            backStackMessageLiveData?.value = null
            backStackMessageLiveData = null
        } else {
            // Only the exact string "true" triggers navigation up; any other value is ignored and
            // left in saved state.
            if (backStackDeleted == "true") {
                viewModel.navigateUp()
                backStackDeletedLiveData?.value = null
                backStackDeletedLiveData = null
            }
        }

        // Error and Loading both render the same empty full-size Surface, so an error is visually
        // indistinguishable from loading.
        when (val state = uiState) {
            is UiState.Error -> {
                Surface(modifier = Modifier.fillMaxSize()) {}
            }

            is UiState.Loaded -> {
                // Liked and disliked flags are true only when the list is non-null and contains
                // the user's uid, so a null likes list counts as not liked.
                MessageDetailScreen(
                    user = state.user,
                    message = state.message,
                    likedByUser = state.message.likes?.contains(state.user.uid) == true,
                    dislikedByUser = state.message.dislikes?.contains(state.user.uid) == true,
                    likeMessageClicked = viewModel::likeMessageClicked,
                    dislikeMessageClicked = viewModel::dislikeMessageClicked,
                    onBackClicked = {
                        viewModel.navigateUp()
                    },
                    comments = state.comments,
                    addComment = viewModel::addCommentClicked,
                    currentMessageCommentFilter = state.messageCommentFilter,
                    onFilterChanged = viewModel::onFilterChanged,
                    onCommentLiked = viewModel::onCommentLiked,
                    onCommentDeleted = viewModel::onCommentDeleted,
                    onApproveClicked = viewModel::onApproveClicked,
                    onEditClicked = viewModel::onEditClicked,
                    onReportClicked = { identifier, reason, reportType ->
                        identifier?.let { viewModel.onReportClicked(it, reason, reportType) }
                    },
                )
            }

            UiState.Loading -> {
                Surface(modifier = Modifier.fillMaxSize()) {}
            }
        }
    }
}
