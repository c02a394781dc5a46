package com.aldavio.velrilix.ui.routes.usermessaging

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrilix.android.data.cloud.response.UserMessageBoard
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.navigation.NavigationState
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.UserMessagingRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.LocalDispatchers
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class MessageBoardsListViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val userRepository: UserRepository,
    internal val userMessagingRepository: UserMessagingRepository,
    private val authUseCase: AuthUseCase,
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * Read once from the saved state when the view model is created.
     */
    private val userId: String = MessageBoardsListRoute.getUserId(savedStateHandle)

    internal lateinit var authenticatedUser: User
    private var onResumeJob: Job? = null
    internal val mutableUiStateFlow = MutableStateFlow<UiState>(UiState.Loading(null))
    val uiStateFlow = mutableUiStateFlow as StateFlow<UiState>

    init {

        // Runs on the default dispatcher; the state flow is assigned from here and from the child
        // collector below.
        viewModelScope.launch(CoroutineName("initUserMessaging") + dispatchers.default) {
            // If there is no authenticated user, the state becomes NullAuthUser and the launch
            // returns before any board collection starts.
            authenticatedUser =
                authUseCase.getAuthenticatedUser() ?: kotlin.run {
                    mutableUiStateFlow.value = UiState.Error.NullAuthUser(null)
                    return@launch
                }

            // Show the loaded state with no boards until the first emission.
            mutableUiStateFlow.value = UiState.Loaded(authenticatedUser)

            // Collect the ordered message boards in a child coroutine.
            launch {
                userMessagingRepository
                    .getUserMessageBoardsInOrder(authenticatedUser)
                    .collect {
                        println("DEBUG == Got boards: $it")
                        // Copies the emitted boards into a new list, so the state does not hold
                        // the list the repository emitted. Locked as the refresh's merge is.
                        synchronized(mutableUiStateFlow) {
                            mutableUiStateFlow.value = UiState.Loaded(authenticatedUser, boards = mutableListOf<UserMessageBoard>().apply { addAll(it) })
                        }
                    }
            }
        }

        viewModelScope.launch(CoroutineName("updateMessagesListFlow") + dispatchers.default) {
            userMessagingRepository.updateMessagesListFlow.collect { messages ->
                if (messages.isNotEmpty()) {
                    userMessagingRepository.updateMessagesForMessageBoard(messages)
                }
            }
        }
    }

    fun onResumeActions() {
        // Reads authenticatedUser, which is lateinit; it waits until a state carries a user,
        // which init sets only after assigning it.
        onResumeJob?.cancel()
        onResumeJob = viewModelScope.launch(CoroutineName("onResumeActionsMessageBoardsListViewModel") + dispatchers.default) {
            mutableUiStateFlow.first { it.user != null }
            userMessagingRepository
                .getUserMessageBoardsUpdates(authenticatedUser)
                .stateIn(this)
                .collect { userMessageBoards ->
                    println("DEBUG == Got new boards: $userMessageBoards")
                    // Merges by id into the boards already shown: a shown board is replaced by the
                    // update with the same id, and updates with no shown match are dropped, so
                    // this never adds or removes boards. The read and the write hold one lock, so
                    // boards loaded meanwhile are never replaced by a merge of the older list.
                    synchronized(mutableUiStateFlow) {
                        mutableUiStateFlow.value = UiState.Loaded(
                            user = mutableUiStateFlow.value.user ?: authenticatedUser,
                            boards = mutableUiStateFlow.value.boards.toMutableList().map { onlineBoard ->
                                userMessageBoards
                                    .firstOrNull { newBoard -> newBoard.id == onlineBoard.id } ?: onlineBoard
                            }
                        )
                    }
                }
        }
    }

    fun onBoardClicked(board: UserMessageBoard) {
        val messageBoardId = board.id
        // A board without an id cannot be routed to, so the error state keeps the current boards
        // instead of navigating.
        if (messageBoardId == null) {
            mutableUiStateFlow.value = UiState.Error.NetworkError(
                user = authenticatedUser, throwable = null, boards = mutableUiStateFlow.value.boards)
            return
        }

        routeNavigator.navigateToRoute(
            route = UserMessagingRoute.route(messagingBoardId = messageBoardId)
        )
    }

    /**
     * Boards default to an empty list, so every state can be read with no null check on boards.
     */
    sealed class UiState(open val user: User?, open val boards: List<UserMessageBoard> = listOf()) {

        data class Loading(override val user: User?, override val boards: List<UserMessageBoard> = listOf()) : UiState(user, boards)

        data class Loaded(override val user: User, override val boards: List<UserMessageBoard> = listOf()) : UiState(user, boards) {
            /**
             * StateFlow skips a value equal to its current one; since this always returns false,
             * every Loaded assigned is emitted, even with the same user and boards.
             */
            override fun equals(other: Any?): Boolean {
                // Never equal, so every emitted Loaded state is treated as new
                return false
            }
        }

        sealed class Error(open override val user: User?, open val throwable: Throwable?, override val boards: List<UserMessageBoard> = listOf()) : UiState(user, boards) {
            /**
             * The boards passed here are not forwarded to Error, which receives its default empty
             * list.
             */
            data class NullAuthUser(override val throwable: Throwable?, override val boards: List<UserMessageBoard> = listOf()) : Error(null, throwable)

            data class UnableToLoadUser(override val throwable: Throwable?, override val boards: List<UserMessageBoard> = listOf()) : Error(null, throwable)
            data class NetworkError(override val user: User, override val throwable: Throwable?, override val boards: List<UserMessageBoard> = listOf()) : Error(user, throwable)
        }
    }
}
