/*
 * A view model for one school's discussion board. It reads the school from saved navigation state,
 * streams that school's messages from the repository, and merges them with the anonymous-mode
 * setting into a single Loaded UI state. The init block starts three coroutines: one caches the
 * authenticated user, one copies successful message results into a private flow, and one combines
 * that flow with the setting to rebuild the state. addMessage posts using the cached user and the
 * last anonymous flag seen. Toggling anonymous mode only writes the setting, and the new value
 * returns through the combine.
 */
package com.aldavio.velrilix.ui.routes.school

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.model.SchoolDiscussionBoardMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.SchoolRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.aldavio.velrilix.ui.routes.school.messagedetails.SchoolMessageDetailsRoute

import java.time.OffsetDateTime

import javax.inject.Inject

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Navigation calls made on this view model are delegated to the injected routeNavigator.
 */
class SchoolDiscussionBoardViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val gson: Gson,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val authUseCase: AuthUseCase,
    private val schoolRepository: SchoolRepository,
    private val settingsManager: SettingsManager,
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * Assigned asynchronously by the first init coroutine; addMessage reads it only when not
     * anonymous, and only after checking isInitialized.
     */
    private lateinit var user: User
    private val school: User.School =
        SchoolDiscussionBoardRoute.getSchool(gson, savedStateHandle)
    private val discussionBoardMessages =
        MutableStateFlow<List<SchoolDiscussionBoardMessage>>(emptyList())
    private val mutableUiStateFlow =
        MutableStateFlow<UiState>(UiState.Loaded())
    /**
     * Mirrors the last setting value seen by the combine; it stays false until the settings flow
     * emits, so a toggle before that writes true.
     */
    private var isAnonymousMode = false

    val uiStateFlow: MutableStateFlow<UiState>
        get() = mutableUiStateFlow

    init {
        viewModelScope.launch {
            // If no user is authenticated, the lateinit stays unset, and addMessage then drops
            // messages in non-anonymous mode.
            user = authUseCase.getAuthenticatedUser() ?: return@launch
        }
        // Error results are skipped, so the board keeps its previous message list instead of
        // clearing it.
        viewModelScope.launch(CoroutineName("getSchoolDiscussionBoardMessages") + dispatchers.default) {
            schoolRepository.getSchoolDiscussionBoardMessages(school.id)
                .collect { result ->
                    when (result) {
                        is LocalResult.Error -> return@collect

                        is LocalResult.Success -> {
                            discussionBoardMessages.value = result.data
                        }
                    }
                }
        }
        viewModelScope.launch(CoroutineName("emitUiState") + dispatchers.default) {
            // Because discussionBoardMessages starts as an empty list, the first state waits only
            // for the settings flow. Every emission looks up the user again, and if there is none
            // the lambda returns without touching the state.
            combine(
                settingsManager.schoolDiscussionBoardAnonymousModeFlow,
                discussionBoardMessages,
            ) { isAnonymousMode, messages ->
                this@SchoolDiscussionBoardViewModel.isAnonymousMode = isAnonymousMode
                (uiStateFlow.value as? UiState.Loaded)?.let {
                    // Copying keeps draftMessage and showLoading from the current state; the run
                    // branch below is reached only when the current state is not Loaded.
                    uiStateFlow.value = it.copy(
                        user = authUseCase.getAuthenticatedUser() ?: return@combine,
                        school = school,
                        messages = messages,
                        isAnonymousMode = isAnonymousMode,
                    )
                } ?: run {
                    uiStateFlow.value = UiState.Loaded(
                        user = authUseCase.getAuthenticatedUser() ?: return@combine,
                        school = school,
                        messages = messages,
                        isAnonymousMode = isAnonymousMode,
                    )
                }
            }.collect()
        }
    }

    /**
     * The anonymous flag and user are read when the coroutine runs, not when the function is
     * called.
     */
    fun addMessage(message: String) {
        viewModelScope.launch(CoroutineName("addMessage") + dispatchers.default) {
            if (!isAnonymousMode && !::user.isInitialized) return@launch
            val result = schoolRepository.addSchoolDiscussionBoardMessage(
                SchoolDiscussionBoardMessage(
                    schoolId = school.id,
                    message = message,
                    isAnonymous = isAnonymousMode,
                    sender = if (!isAnonymousMode) SchoolDiscussionBoardMessage.Sender(
                        userId = user.uid,
                        role = user.role,
                        name = user.name.orEmpty(),
                        pictureUrl = user.pictureUrl,
                    ) else null,
                    createdDate = OffsetDateTime.now(),
                )
            )

            // The state is read after the repository call returns, so the copy keeps any messages
            // that arrived meanwhile.
            val uiState = uiStateFlow.value as? UiState.Loaded
            if (result is LocalResult.Success && uiState != null) {
                (uiStateFlow.value as? UiState.Loaded)?.messages.orEmpty()
                // On success only the draft is reset; the message list changes here only through
                // the messages flow.
                uiStateFlow.value =
                    uiState.copy(
                        draftMessage = "",
                    )
            }
        }
    }

    /**
     * The clicked message is serialized into the destination route with gson.
     */
    fun onMessageClicked(schoolDiscussionBoardMessage: SchoolDiscussionBoardMessage) {
        routeNavigator.navigateToRoute(
            route = SchoolMessageDetailsRoute.route(gson, schoolDiscussionBoardMessage),
        )
    }

    fun onToggleAnonymousModeClicked() {
        viewModelScope.launch(CoroutineName("onToggleAnonymousModeClicked") + dispatchers.default) {
            // Writes the negation of the cached flag; isAnonymousMode itself updates only when the
            // setting flows back through the combine.
            settingsManager.updateSchoolDiscussionBoardAnonymousMode(isAnonymous = isAnonymousMode.not())
        }
    }

    /**
     * showLoading is open so Loaded can override it and pass the same value to the base
     * constructor.
     */
    sealed class UiState(
        open val showLoading: Boolean = false,
    ) {
        data class Loaded(
            val user: User? = null,
            val school: User.School? = null,
            val messages: List<SchoolDiscussionBoardMessage> = emptyList(),
            val draftMessage: String = "",
            val isAnonymousMode: Boolean = false,
            override val showLoading: Boolean = false,
        ) : UiState(showLoading = showLoading)
    }
}
