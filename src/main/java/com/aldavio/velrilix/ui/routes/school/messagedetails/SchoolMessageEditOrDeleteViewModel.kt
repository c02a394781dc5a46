/*
 * Backs a screen that edits or deletes one school discussion board message, which is read from the
 * saved navigation arguments through Gson. Init loads the authenticated user on a background
 * dispatcher and publishes user and message through a single UI state flow. Update and delete both
 * raise the loading flag, call the school repository, and then either set the error flag or
 * navigate up with a result. The screen calls onErrorShown to clear that flag.
 */
package com.aldavio.velrilix.ui.routes.school.messagedetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.model.SchoolDiscussionBoardMessage
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.SchoolRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.velrilix.android.data.utils.formatUris
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.OffsetDateTime
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SchoolMessageEditOrDeleteViewModel
@Inject
constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val schoolRepository: SchoolRepository,
    private val authUseCase: AuthUseCase,
    private val gson: Gson,
) : ViewModel(),
    RouteNavigator by routeNavigator {
    private lateinit var user: User
    // The parsed message is held here so that edits build on the latest copy. Init parses it again
    // before publishing it.
    private var message = SchoolMessageEditOrDeleteRoute.getMessage(gson, savedStateHandle)

    // The state starts as loading, so the screen waits until init has published the user and
    // message.
    private val mutableUiStateFlow = MutableStateFlow(UiState(isLoading = true))
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    init {
        viewModelScope.launch(CoroutineName("SetDiscussionBoardMessageViewed") + dispatchers.default) {
            // If there is no authenticated user, the coroutine ends and the state stays loading,
            // with no user or message.
            if (!::user.isInitialized) {
                user = authUseCase.getAuthenticatedUser() ?: return@launch
            }
            message = SchoolMessageEditOrDeleteRoute.getMessage(gson, savedStateHandle)

            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(user = user, message = message, isLoading = false)
        }
    }

    fun onMessageUpdateClicked(newMessage: String) {
        viewModelScope.launch {
            // The field is replaced before the repository call, so the new text and modified date
            // stay on it even when the update returns an error.
            message =
                message.copy(
                    message = newMessage,
                    modifiedDate = OffsetDateTime.now(),
                )
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoading = true)
            // An Error result clears loading and raises showError. A Success result clears loading
            // and returns the updated message as JSON, passed through formatUris, under the key
            // "message".
            when (val result = schoolRepository.updateSchoolDiscussionBoardMessage(message)) {
                is LocalResult.Error -> mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoading = false, showError = true)
                is LocalResult.Success -> {
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoading = false)

                    // Navigate Back
                    navigateUp(
                        "message" to
                            gson.toJson(message).formatUris(),
                    )
                }
            }
        }
    }

    fun onDeleteClicked() {
        viewModelScope.launch(CoroutineName("DeleteMessage") + dispatchers.default) {
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoading = true)
            // Deletes the message as it is currently held, which includes any earlier edit from
            // this screen.
            when (val result = schoolRepository.deleteSchoolDiscussionBoardMessage(message)) {
                is LocalResult.Error -> mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoading = false, showError = true)
                is LocalResult.Success -> {
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(isLoading = false)

                    // The previous screen receives "deleted" as the string "true", not a boolean.
                    navigateUp(
                        "deleted" to (true.toString()),
                    )
                }
            }
        }
    }

    // Only the error flag is reset here, while loading, user and message keep their values.
    fun onErrorShown() {
        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(showError = false)
    }

    data class UiState(
        val user: User? = null,
        val message: SchoolDiscussionBoardMessage? = null,
        val isLoading: Boolean = false,
        val showError: Boolean = false,
    )
}
