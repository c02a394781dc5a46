/*
 * Backs a screen for changing a user's public id: it loads the profile when created, then
 * validates a new id, checks that it is free, saves it and navigates back. All screen state goes
 * through one StateFlow. It starts at Loading, becomes Loaded or UnableToLoadUser after the first
 * fetch, and moves to an Error subtype or Loading during a save. Navigation calls are forwarded to
 * the injected RouteNavigator.
 */
package com.aldavio.velrilix.ui.routes.editprofile.edituserid

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.navigation.NavigationState
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import kotlin.Pair
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class EditPublicIdViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val userRepository: UserRepository,
) : ViewModel(), RouteNavigator {
    sealed class UiState {
        object Loading : UiState()
        data class Loaded(val user: User) : UiState()
        /**
         * Every Error except UnableToLoadUser carries the user, and only NetworkError and
         * UnableToLoadUser carry a throwable.
         */
        sealed class Error(open val user: User?, open val throwable: Throwable?) : UiState() {
            data class PublicIdInvalid(override val user: User) : Error(user, null)
            data class PublicIdAlreadyTaken(override val user: User) : Error(user, null)
            data class NetworkError(override val user: User, override val throwable: Throwable?) :
                Error(user, throwable)

            data class UnableToLoadUser(override val throwable: Throwable?) : Error(null, throwable)
        }
    }

    /**
     * The user id comes from the navigation arguments held in the SavedStateHandle.
     */
    private val userId = EditPublicIdRoute.getUserId(savedStateHandle)
    private val mutableUiStateFlow: MutableStateFlow<UiState> =
        MutableStateFlow(UiState.Loading)
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    init {
        // Runs once per ViewModel instance, and the flow stays Loading until the repository
        // answers.
        viewModelScope.launch(CoroutineName("initEditPublicId") + dispatchers.default) {
            val result = userRepository.getUserProfile(userId)
            when (result) {
                is LocalResult.Success -> mutableUiStateFlow.value = UiState.Loaded(result.data)
                is LocalResult.Error ->
                    mutableUiStateFlow.value = UiState.Error.UnableToLoadUser(result.throwable)
            }
        }
    }

    fun onSaveClicked(user: User, newPublicId: String) {
        // The format check runs synchronously before any coroutine starts, so an id that fails it
        // never reaches the repository.
        if (!isPublicIdValid(newPublicId)) {
            mutableUiStateFlow.value = UiState.Error.PublicIdInvalid(user)
            return
        }
        viewModelScope.launch(CoroutineName("onSaveClicked") + dispatchers.default) {
            // The id is written into the passed user before the availability check, so the error
            // states below carry the attempted id.
            user.publicId = newPublicId

            when (val publicIdAvailableResult = userRepository.publicIdAvailable(newPublicId)) {
                is LocalResult.Error -> {
                    // A failed availability request is reported as PublicIdAlreadyTaken, not as a
                    // network error.
                    mutableUiStateFlow.value =
                        UiState.Error.PublicIdAlreadyTaken(user)
                    return@launch
                }
                is LocalResult.Success -> {
                    // Success(true) means the id is free; anything else means it is taken.
                    if (publicIdAvailableResult.data != true) {
                        mutableUiStateFlow.value =
                            UiState.Error.PublicIdAlreadyTaken(user)
                        return@launch
                    }
                }
                else -> return@launch
            }

            // Loading is set only after both checks pass. On success the screen navigates up and
            // the state stays Loading.
            mutableUiStateFlow.value = UiState.Loading
            when (val result = userRepository.updateUserProfile(user)) {
                is LocalResult.Success -> navigateUp()
                is LocalResult.Error -> {
                    mutableUiStateFlow.value = UiState.Error.NetworkError(user, result.throwable)
                }
            }
        }
    }

    /**
     * Allows only ASCII letters, digits and hyphens, so "my-id42" passes and "my_id" fails on the
     * underscore.
     */
    private fun isPublicIdValid(publicId: String) = Regex("^[a-zA-Z0-9-]*$").matches(publicId)

    /**
     * This and the following navigation members delegate unchanged to routeNavigator.
     */
    override val navigationState: StateFlow<NavigationState>
        get() = routeNavigator.navigationState

    override fun navigateToRoute(route: NavigationRoute, clearStack: Boolean) =
        routeNavigator.navigateToRoute(route, clearStack)

    override fun navigateUp(savedStateHandleKeyValue: Pair<String, String>?) =
        routeNavigator.navigateUp(savedStateHandleKeyValue)

    override fun onNavigated(state: NavigationState) = routeNavigator.onNavigated(state)

    override fun popToRoute(route: NavigationRoute) = routeNavigator.popToRoute(route)
}
