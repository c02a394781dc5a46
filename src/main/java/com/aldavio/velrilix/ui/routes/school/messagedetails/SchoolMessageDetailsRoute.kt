/*
 * Defines the navigation destination for a discussion-board message detail screen. The message is
 * serialized to JSON with Gson, passed through formatUris and substituted into the route path, and
 * getMessage and getUserClass reverse that from a SavedStateHandle. setNavController keeps
 * LiveData for "message" and "deleted" results from the current back stack entry's saved state.
 * Content reads those results first, either forwarding an updated message to the view model or
 * navigating up. It then draws the detail screen from the view model's Loaded state, with empty
 * surfaces for Loading and Error.
 */
package com.aldavio.velrilix.ui.routes.school.messagedetails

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
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.velrilix.android.data.model.SchoolDiscussionBoardMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.formatUris
import com.velrilix.android.data.utils.unFormatUris
import com.aldavio.velrilix.ui.routes.school.messagedetails.widgets.SchoolMessageDetailScreen

object SchoolMessageDetailsRoute : NavRoute<SchoolMessageDetailsViewModel> {

  private const val ARG_TOPIC = "topic"
  private const val ARG_CLASS = "class"
  private const val ARG_MESSAGE = "message"

  /**
   * The pattern has three path placeholders, and all three are declared as string arguments in
   * arguments below.
   */
  override val route = NavigationRoute("SchoolMessageDetailsRoute/{$ARG_TOPIC}/{$ARG_CLASS}/{$ARG_MESSAGE}")

  /**
   * Only the {message} placeholder is replaced here, so the {topic} and {class} segments stay in
   * the returned path as written.
   */
  fun route(
    gson: Gson,
    message: SchoolDiscussionBoardMessage,
  ): NavigationRoute {
    val messageStr = gson.toJson(message)
    val routePath = route.name
      .replace("{$ARG_MESSAGE}", messageStr.formatUris())

    return NavigationRoute(routePath)
  }

  override val arguments: List<NamedNavArgument> get() {
    return listOf(
      navArgument(ARG_CLASS) { type = NavType.StringType },
      navArgument(ARG_TOPIC) { type = NavType.StringType },
      navArgument(ARG_MESSAGE) { type = NavType.StringType },
    )
  }

  /**
   * The !! operators throw if the argument is absent or Gson yields null for the decoded string.
   */
  fun getMessage(gson: Gson, savedStateHandle: SavedStateHandle): SchoolDiscussionBoardMessage {
    val messageStringValue = savedStateHandle.get<String>(ARG_MESSAGE)!!
    return gson.fromJson(messageStringValue.unFormatUris(), SchoolDiscussionBoardMessage::class.java)!!
  }

  /**
   * Mirrors getMessage: the class argument is expected to hold formatUris-encoded JSON of a
   * User.UserClass.
   */
  fun getUserClass(gson: Gson, savedStateHandle: SavedStateHandle): User.UserClass {
    val userClassStringValue = savedStateHandle.get<String>(ARG_CLASS)!!
    return gson.fromJson(userClassStringValue.unFormatUris(), User.UserClass::class.java)!!
  }

  /**
   * These live on a singleton object, so every use of this route shares them, and they stay null
   * until setNavController runs.
   */
  private var backStackMessageLiveData: MutableLiveData<String?>? = null
  private var backStackDeletedLiveData: MutableLiveData<String?>? = null

  override fun composable(builder: NavGraphBuilder, navHostController: NavHostController) {
    super.composable(builder, navHostController)
  }

  /**
   * Reads whichever entry is current at call time; if there is no current entry or saved state,
   * both fields become null.
   */
  override fun setNavController(navController: NavHostController) {
    backStackMessageLiveData =
      navController.currentBackStackEntry?.savedStateHandle?.getLiveData<String?>("message")
    backStackDeletedLiveData =
      navController.currentBackStackEntry?.savedStateHandle?.getLiveData<String?>("deleted")
  }

  @Composable
  override fun viewModel(): SchoolMessageDetailsViewModel {
    // Hilt scopes the view model to the current navigation back stack entry.
    return hiltViewModel<SchoolMessageDetailsViewModel>()
  }

  @Composable
  override fun Content(viewModel: SchoolMessageDetailsViewModel) {
    // Shows Loading until the flow emits its first value.
    val state by viewModel.uiStateFlow.collectAsState(initial = SchoolMessageDetailsViewModel.UiState.Loading)

    val message = backStackMessageLiveData?.value
    val isDeleted = backStackDeletedLiveData?.value
    // A returned message takes precedence over a deletion flag. Each result is cleared from the
    // entry's saved state once read (setNavController fetches it again on every composition), so
    // it is applied only once and a later deletion is not hidden by an old message.
    if (message != null) {
      backStackMessageLiveData?.value = null
      // Dropping the reference as well as clearing the value means no later composition reads this
      // LiveData again.
      backStackMessageLiveData = null
      viewModel.onMessageUpdated(message)
    } else if (isDeleted != null && isDeleted == "true") {
      backStackDeletedLiveData?.value = null
      backStackDeletedLiveData = null
      viewModel.navigateUp()
    }

    // The Error and Loading surfaces have empty content, so both show only a blank full-size
    // surface.
    when (val uiState = state) {
      is SchoolMessageDetailsViewModel.UiState.Error -> {
        Surface(
          modifier = Modifier.fillMaxSize(),
          content = {

          }
        )
      }
      is SchoolMessageDetailsViewModel.UiState.Loading -> {
        Surface(
          modifier = Modifier.fillMaxSize(),
          content = {

          }
        )
      }
      is SchoolMessageDetailsViewModel.UiState.Loaded -> {
        val schoolUserClass = uiState.user
        val schoolMessage = uiState.message
        // The liked and disliked flags are true only when the matching list exists and contains
        // the user's uid, so a null list counts as not liked.
        SchoolMessageDetailScreen(
          user = schoolUserClass,
          message = schoolMessage,
          likedByUser = uiState.message.likes?.contains(uiState.user.uid) == true,
          dislikedByUser = uiState.message.dislikes?.contains(uiState.user.uid) == true,
          likeMessageClicked = viewModel::likeMessageClicked,
          dislikeMessageClicked = viewModel::dislikeMessageClicked,
          onBackClicked = {
            viewModel.navigateUp()
          },
          comments = uiState.comments,
          addComment = viewModel::addCommentClicked,
          currentMessageCommentFilter = uiState.messageCommentFilter,
          onFilterChanged = viewModel::onFilterChanged,
          onCommentLiked = viewModel::onCommentLiked,
          onCommentDeleted = viewModel::onCommentDeleted,
          onReportClicked = viewModel::onReportClicked,
          onEditClicked = viewModel::onEditClicked,
          onCommentReported = viewModel::onCommentReported,
        )
      }
    }
  }
}
