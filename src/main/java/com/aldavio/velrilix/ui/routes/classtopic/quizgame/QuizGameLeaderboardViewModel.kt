/*
 * Backs the leaderboard screen for one quiz game. It reads the topic and game ids from the saved
 * navigation state and loads that game once, on the default dispatcher, when the view model is
 * created. The result is published through uiStateFlow for the UI to observe. Tapping a user loads
 * that user's profile and opens the profile route. Navigation calls are delegated to the injected
 * RouteNavigator.
 */
package com.aldavio.velrilix.ui.routes.classtopic.quizgame

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.velrilix.android.data.model.QuizGame
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.QuizGameRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.AnalyticsUtils
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.aldavio.velrilix.ui.routes.profile.ProfileRoute
import com.aldavio.velrilix.ui.routes.profile.ProfileViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class QuizGameLeaderboardViewModel @Inject constructor(
  savedStateHandle: SavedStateHandle,
  private val dispatchers: LocalDispatchers,
  private val gson: Gson,
  private val authUseCase: AuthUseCase,
  private val routeNavigator: RouteNavigator,
  private val userRepository: UserRepository,
  private val quizGameRepository: QuizGameRepository,
) : ViewModel(), RouteNavigator by routeNavigator {

  /**
   * game stays null until the initial lookup finds the game; if the lookup returns null, it stays
   * null.
   */
  data class UiState(
    val isLoading: Boolean = false,
    val game: QuizGame? = null
  )

  private val topicId: String = QuizGameLeaderboardRoute.getTopicId(savedStateHandle)
  private val gameId: String = QuizGameLeaderboardRoute.getGameId(savedStateHandle)

  /**
   * Only this view model writes the state, and the UI sees it through the read-only StateFlow
   * below.
   */
  private val mutableUiStateFlow = MutableStateFlow(UiState())
  val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

  init {
    viewModelScope.launch(CoroutineName("InitializeQuizGameLeaderboardViewModel") + dispatchers.default) {
      val game = quizGameRepository.getSingleQuizGame(topicId = topicId, id = gameId)
      if (game == null) {
        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
          isLoading = false
        )
      } else {
        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
          isLoading = false,
          game = game
        )
      }
    }
  }

  fun onUserClicked(userId: String) {
    viewModelScope.launch(CoroutineName("UserClicked") + dispatchers.default) {
      AnalyticsUtils.logClick(event = "quiz_game_leaderboard_user_clicked")
      // Without a signed-in user the click ends here, because choosing the profile type needs the
      // caller's uid.
      val authUser = authUseCase.getAuthenticatedUser() ?: return@launch
      when (val userProfileResult = userRepository.getUserProfile(uid = userId)) {
        is LocalResult.Success -> {
          // The profile type is AuthenticatedUser when the tapped id equals the signed-in uid, for
          // example when users tap their own row, and OtherUser otherwise.
          navigateToRoute(
            route = ProfileRoute.route(
              gson = gson,
              user = userProfileResult.data,
              profileType = if (authUser.uid == userId)
                ProfileViewModel.ProfileType.AuthenticatedUser else
                ProfileViewModel.ProfileType.OtherUser
            )
          )
        }

        is LocalResult.Error -> {
          // Errors are ignored
        }
      }
    }
  }
}
