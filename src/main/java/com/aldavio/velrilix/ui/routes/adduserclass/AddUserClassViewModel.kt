/*
 * Holds the add-class screen state, reading the user and the free-class flag from the saved
 * navigation arguments and publishing UiState through a StateFlow. Construction moves the state
 * from Loading to Loaded. A submit sets Loading and calls the class repository on the default
 * dispatcher. It then either emits Error or saves the returned data as the local profile and
 * navigates up. Navigation calls go to the injected RouteNavigator through delegation.
 */
package com.aldavio.velrilix.ui.routes.adduserclass

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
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

/**
 * The addingFreeClass flag is fixed for the instance's lifetime and copied into every state it
 * emits.
 */
class AddUserClassViewModel
@Inject
constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val userRepository: UserRepository,
    private val classRepository: ClassRepository,
    gson: Gson
) : ViewModel(), RouteNavigator by routeNavigator {

    private val user = AddUserClassRoute.getUser(gson, savedStateHandle)
    private val addingFreeClass = AddUserClassRoute.getAddFreeClass(savedStateHandle)

    // The initial Loading is replaced in init, so collectors start from Loaded.
    private val mutableUiStateFlow = MutableStateFlow<UiState>(UiState.Loading(addingFreeClass))
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    // Only read by init, so the first Loaded state carries an empty name.
    private var lectureName: String = ""

    init {
        // The description starts null, which the screen shows as an empty string.
        mutableUiStateFlow.value = UiState.Loaded(user, lectureName, null, addingFreeClass)
    }

    fun onAddClassClicked(
        name: String,
        description: String,
        grade: String,
        price: Int,
        freeSessions: Int
    ) {
        // viewModelScope cancels the request if the view model is cleared.
        viewModelScope.launch(CoroutineName("addUserClass") + dispatchers.default) {
            // Loading keeps the flag so the form still knows whether the class is paid while it
            // shows progress.
            mutableUiStateFlow.value = UiState.Loading(addingFreeClass)
            when (val result = classRepository.addUserClass(
                    name,
                    description,
                    grade,
                    price,
                    freeSessions
                )
            ) {
                is LocalResult.Error -> {
                    // The submitted name and description are kept so the form can show them again.
                    // Grade, price and free sessions are not kept in the state.
                    mutableUiStateFlow.value =
                        UiState.Error(
                            result.throwable,
                            user,
                            name,
                            description,
                            addingFreeClass
                        )
                }
                is LocalResult.Success -> {
                    // No Loaded state is emitted on success, so the state stays Loading until the
                    // screen is left.
                    userRepository.saveUserProfileLocal(result.data)
                    navigateUp()
                }
            }
        }
    }

    // addingFreeClass is open so the data subclasses can redeclare it as a constructor property,
    // which includes it in their equals and copy.
    sealed class UiState(open val addingFreeClass: Boolean) {
        class Loading(addingFreeClass: Boolean) : UiState(addingFreeClass)
        data class Loaded(
            val user: User?,
            val lectureName: String,
            val lectureDescription: String?,
            override val addingFreeClass: Boolean
        ) : UiState(addingFreeClass)

        data class Error(
            val throwable: Throwable?,
            val user: User?,
            val lectureName: String,
            val lectureDescription: String?,
            override val addingFreeClass: Boolean
        ) : UiState(addingFreeClass)
    }
}
