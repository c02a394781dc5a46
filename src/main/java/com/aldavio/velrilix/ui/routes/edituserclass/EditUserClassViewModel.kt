/*
 * Backs the class-editing screen. It decodes a user and a class from the saved navigation state
 * and exposes them as a Loaded state. On submit, it sends the edited fields to the class
 * repository. A failure switches the state to Error; a success passes the returned data to
 * saveUserProfileLocal and navigates back.
 */
package com.aldavio.velrilix.ui.routes.edituserclass

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.model.Grade
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.ClassRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class EditUserClassViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val userRepository: UserRepository,
    private val classRepository: ClassRepository,
    gson: Gson
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * Both are decoded once, at construction, so every later update is applied to this original
     * userClass.
     */
    private val user = EditUserClassRoute.getUser(gson, savedStateHandle)
    private val userClass = EditUserClassRoute.getUserClass(gson, savedStateHandle)
    private val mutableUiStateFlow: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    /**
     * This runs inside the constructor, so by the time uiStateFlow can be read its value is
     * already Loaded, not Loading.
     */
    init {
        mutableUiStateFlow.value =
            UiState.Loaded(user, userClass.name,userClass.description, userClass.grade,userClass.price, userClass.freeSessions)
    }

    fun onEditClassClicked(name: String, description: String,grade: String, price: Int, freeSessions: Int) {
        viewModelScope.launch(CoroutineName("addUserClass") + dispatchers.default) {
            // The update runs on the default dispatcher, and Loading is shown while it is in
            // progress.
            mutableUiStateFlow.value = UiState.Loading
            when (val result = classRepository.updateUserClass(
                userClass,  name, description, grade, price, freeSessions
            )) {
                is LocalResult.Error ->
                    mutableUiStateFlow.value =
                        UiState.Error(result.throwable, user, name, description)

                is LocalResult.Success -> {
                    // On success the state stays at Loading, because the screen is left right
                    // after this save.
                    userRepository.saveUserProfileLocal(result.data)
                    navigateUp()
                }
            }
        }
    }

    sealed class UiState {
        object Loading : UiState()

        /**
         * Only the attempted name and description are kept here; the entered grade, price and free
         * sessions are dropped.
         */
        data class Error(
            val throwable: Throwable?,
            val user: User?,
            val lectureName: String,
            val lectureDescription: String?
        ) : UiState()

        data class Loaded(
            val user: User?,
            val lectureName: String,
            val lectureDescription: String?,
            val grade: Grade,
            val price: Int,
            val freeSessions: Int
        ) : UiState()
    }
}
