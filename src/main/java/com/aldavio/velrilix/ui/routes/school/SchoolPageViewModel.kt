/*
 * Drives the school page: on creation it resolves the authenticated user, publishes that user's
 * school, and then refreshes the school from the repository. State lives in one MutableStateFlow
 * of UiState, which the screen reads through uiStateFlow. showOrHideLoading rewrites only the
 * showLoading flag of whichever variant is current. Click handlers build routes, using gson for
 * route arguments, and hand them to the delegated RouteNavigator.
 */
package com.aldavio.velrilix.ui.routes.school

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.model.SimpleUser
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.SchoolRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.aldavio.velrilix.ui.routes.profile.ProfileRoute
import com.aldavio.velrilix.ui.routes.profile.ProfileViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SchoolPageViewModel @Inject constructor(
    private val gson: Gson,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val schoolRepository: SchoolRepository,
    private val authUseCase: AuthUseCase,
    private val userRepository: UserRepository,
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * Starts as LoadedNoSchool with no user and no loading, which is what the screen keeps seeing
     * if no authenticated user is found.
     */
    private val mutableUiStateFlow = MutableStateFlow<UiState>(UiState.LoadedNoSchool())
    private lateinit var user: User

    init {
        viewModelScope.launch {
            // The user is fetched only if not yet set; when getAuthenticatedUser returns null the
            // coroutine ends and the state stays at its initial value.
            if (!this@SchoolPageViewModel::user.isInitialized) user =
                authUseCase.getAuthenticatedUser() ?: return@launch
            // The school held on the user is shown at once, then replaced by the repository's
            // copy; a failed fetch falls back to LoadedNoSchool while keeping the user.
            user.school?.let {
                mutableUiStateFlow.value = UiState.Loaded(user, it)
                viewModelScope.launch(dispatchers.default) {
                    when (val result = schoolRepository.getSchool(it.id)) {
                        is LocalResult.Error -> mutableUiStateFlow.value =
                            UiState.LoadedNoSchool(user)
                        is LocalResult.Success -> mutableUiStateFlow.value =
                            UiState.Loaded(user, result.data)
                    }
                }
            }
        }
    }

    val uiStateFlow = mutableUiStateFlow

    /**
     * Reads the lateinit user, so it must run only after the init coroutine has assigned it,
     * otherwise the read throws.
     */
    fun onGoToAccountClicked() {
        navigateToRoute(
            route = ProfileRoute.route(
                gson = gson,
                user = user,
                profileType = ProfileViewModel.ProfileType.AuthenticatedUser,
            )
        )
    }

    fun onSchoolDiscussionBoardClicked(school: User.School) {
        navigateToRoute(route = SchoolDiscussionBoardRoute.route(gson, school))
    }

    fun onUserClicked(simpleUser: SimpleUser) {
        viewModelScope.launch(CoroutineName("onUserClicked") + dispatchers.default) {
            // The loading flag is raised before the profile request and lowered on both outcomes;
            // only success navigates, to the fetched user's profile.
            showOrHideLoading(true)
            when (val result = userRepository.getUserProfile(simpleUser.id)) {
                is LocalResult.Error -> showOrHideLoading(false)
                is LocalResult.Success -> {
                    showOrHideLoading(false)
                    navigateToRoute(
                        route = ProfileRoute.route(
                            gson = gson,
                            user = result.data,
                            profileType = ProfileViewModel.ProfileType.OtherUser,
                        )
                    )
                }
            }
        }
    }

    private fun showOrHideLoading(show: Boolean) {
        // copy keeps the current variant and its data, changing only showLoading.
        when (val uiState = mutableUiStateFlow.value) {
            is UiState.Loaded -> mutableUiStateFlow.value = uiState.copy(showLoading = show)
            is UiState.LoadedNoSchool -> mutableUiStateFlow.value =
                uiState.copy(showLoading = show)
        }
    }

    sealed class UiState(open val showLoading: Boolean = false) {
        data class Loaded(val user: User, val school: User.School, override val showLoading: Boolean = false) : UiState(showLoading)

        data class LoadedNoSchool(val user: User? = null, override val showLoading: Boolean = false) : UiState(showLoading)
    }
}
