/*
 * Builds a navigation destination that carries one discussion-board message as JSON inside its
 * route path. route(gson, message) fills the path, getMessage parses it back out of a
 * SavedStateHandle, and Content draws a scaffold with an up-navigating top bar and editContent as
 * its body.
 */
package com.aldavio.velrilix.ui.routes.school.messagedetails

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.velrilix.android.data.model.SchoolDiscussionBoardMessage
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.formatUris
import com.velrilix.android.data.utils.unFormatUris

object SchoolMessageEditOrDeleteRoute :
  NavRoute<SchoolMessageEditOrDeleteViewModel> {

  /**
   * The route placeholder, the declared nav argument and the SavedStateHandle lookup all use this
   * one key, so all three must match.
   */
  private const val MESSAGE = "messageId"

  private var backStackMessageLiveData: MutableLiveData<String>? = null

  private var backStackDeletedLiveData: MutableLiveData<String>? = null
  override val route = NavigationRoute("schoolMessageEditOrDeleteRoute/{$MESSAGE}")

  // The whole message travels as URI-safe JSON in place of the argument placeholder.
  fun route(
    gson: Gson,
    message: SchoolDiscussionBoardMessage,
  ): NavigationRoute {

    val messageJson = gson.toJson(message).formatUris()

    // Only the placeholder is replaced. For example, schoolMessageEditOrDeleteRoute/{messageId}
    // becomes schoolMessageEditOrDeleteRoute/ followed by the formatted JSON.
    return NavigationRoute(route.name.replace("{$MESSAGE}", messageJson))
  }

  /**
   * The argument is declared as a string, so the path segment reaches the SavedStateHandle under
   * MESSAGE.
   */
  override val arguments get() = listOf(
    navArgument(
      name = MESSAGE,
      builder = { type = NavType.StringType }
    )
  )

  fun getMessage(gson: Gson, savedStateHandle: SavedStateHandle): SchoolDiscussionBoardMessage {

    // This throws if the argument is missing, and the text must pass through unFormatUris before
    // Gson parses it.
    val messageJson: String = savedStateHandle.get<String>(MESSAGE)!!

    return gson.fromJson(
      messageJson.unFormatUris(),
      SchoolDiscussionBoardMessage::class.java
    )!!
  }

  @Composable
  override fun viewModel(): SchoolMessageEditOrDeleteViewModel {

    return hiltViewModel()
  }

  @OptIn(ExperimentalMaterial3Api::class)
  @Composable
  override fun Content(viewModel: SchoolMessageEditOrDeleteViewModel) {

    Scaffold(
      topBar = {
        TopAppBar(
          title = { topBarTitle() },
          navigationIcon = {
            IconButton(
              onClick = {viewModel.navigateUp()}
            ) {
              navigationIconContent()
            }
          },
        )
      }
    ) {

      // it is the scaffold's inner padding, handed on so the body can stay clear of the top bar.
      editContent(viewModel,it)
    }
  }
}
