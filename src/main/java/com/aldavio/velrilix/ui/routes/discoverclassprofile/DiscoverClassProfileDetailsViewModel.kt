/*
 * Backs a screen that shows one user and one discoverable class, both decoded with Gson from the
 * saved navigation arguments and published as a Loaded state during construction. Tapping a
 * student fetches that profile and opens it. The profile type comes from comparing the student's
 * id with the stored auth id. Tapping a topic opens it directly. Enrolling first sets a loading
 * flag. It then either requests enrollment for a priced class or enrolls into a free one, stores
 * the returned user, and navigates up on success or publishes Error on failure.
 */
package com.aldavio.velrilix.ui.routes.discoverclassprofile

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.model.DiscoverClass
import com.velrilix.android.data.model.SimpleUser
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.DiscoverRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.aldavio.velrilix.ui.routes.classtopic.ClassTopicRoute
import com.aldavio.velrilix.ui.routes.profile.ProfileRoute
import com.aldavio.velrilix.ui.routes.profile.ProfileViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Class delegation forwards navigateToRoute and navigateUp to the injected RouteNavigator, so
 * navigation is driven by that shared instance.
 */
@HiltViewModel
class DiscoverClassProfileDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val settingsManager: SettingsManager,
    private val userRepository: UserRepository,
    private val routeNavigator: RouteNavigator,
    private val discoverRepository: DiscoverRepository,
    private val gson: Gson,
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * Kept as a var because both enrollment paths replace it with the user returned by the
     * repository, and later Loaded states are built from it.
     */
    private var user: User = DiscoverClassProfileDetailsRoute.getUser(gson, savedStateHandle)

    private var discoverClass: DiscoverClass =
        DiscoverClassProfileDetailsRoute.getDiscoveryClass(gson, savedStateHandle)


    /**
     * Loading only exists before init runs; after that the flow holds either Loaded or Error.
     */
    sealed class UiState {
        object Loading : UiState()
        data class Loaded(
            val user: User,
            val discoverClass: DiscoverClass,
            val isEnrollmentRequestLoading: Boolean = false
        ) : UiState()

        data class Error(val throwable: Throwable?) : UiState()
    }

    private val mutableUiStateFlow =
        MutableStateFlow<UiState>(UiState.Loading)
    /**
     * This is the same object as mutableUiStateFlow, so writes through either name reach the same
     * collectors.
     */
    val uiStateFlow: MutableStateFlow<UiState> = mutableUiStateFlow

    /**
     * Runs during construction, so the first value any collector reads is Loaded with
     * isEnrollmentRequestLoading false.
     */
    init {
        uiStateFlow.value = UiState.Loaded(
            user = user,
            discoverClass = discoverClass
        )
    }

    fun onStudentClicked(clickedStudent: SimpleUser) {
        viewModelScope.launch {
            // Suspends until settings emit a non-null auth id; if none arrives, no profile is
            // fetched and nothing happens.
            val currentUserId = settingsManager.userAuthIdFlow.filterNotNull().first()
            val result = userRepository.getUserProfile(clickedStudent.id)
            when (result) {
                is LocalResult.Error -> {
                    // A failed fetch is only printed; the UI state is left unchanged and no
                    // navigation occurs.
                    println("Error getting user profile: ${result.throwable}")
                }

                is LocalResult.Success -> {
                    // Example: with auth id "a1", clicking student "a1" opens AuthenticatedUser,
                    // while clicking "b2" opens OtherUser.
                    navigateToRoute(
                        ProfileRoute.route(
                            gson = gson,
                            user = result.data,
                            profileType = if (currentUserId == clickedStudent.id) {
                                ProfileViewModel.ProfileType.AuthenticatedUser
                            } else {
                                ProfileViewModel.ProfileType.OtherUser
                            }
                        )
                    )
                }

                else -> {}
            }
        }
    }

    fun onTopicClicked(
        userClass: User.UserClass,
        topic: User.UserClass.Topic
    ) {
        // Needs no fetch, because the class and topic objects are passed straight into the route.
        navigateToRoute(
            route = ClassTopicRoute.route(
                userClass,
                topic
            )
        )
    }

    fun onEnrollClassClicked(discoverClass: DiscoverClass) {
        // Runs on the default dispatcher; assigning a StateFlow value is allowed from any thread.
        viewModelScope.launch(CoroutineName("onEnrollClassClicked") + dispatchers.default) {
            // Built from the clicked class parameter, not the field, while keeping the current
            // user.
            mutableUiStateFlow.value =
                UiState.Loaded(user = user, discoverClass = discoverClass, isEnrollmentRequestLoading = true)
            // A null price gives null, which is not true, so null or 0 goes to direct enrollment,
            // while a price of 5 sends a request.
            if (discoverClass.price?.let { it > 0 } == true) {
                // Paid class: request enrollment instead of enrolling directly
                when (val result = discoverRepository.requestClassEnrollment(discoverClass.id)) {
                    is LocalResult.Error -> mutableUiStateFlow.value =
                        UiState.Error(result.throwable)

                    is LocalResult.Success -> {
                        user = result.data
                        // Navigates up with the class id only if the returned user lists it among
                        // requested paid classes; otherwise the state stays Loaded with the
                        // loading flag set.
                        user.requestedPaidClasses.find { it.id == discoverClass.id }?.let {
                            navigateUp(
                                Pair("classEnrollmentRequested", it.id)
                            )
                        }
                    }

                    else -> {}
                }
            } else {
                when (val result = discoverRepository.enrollIntoClass(classIds = listOf(discoverClass.id))) {
                    is LocalResult.Error -> mutableUiStateFlow.value =
                        UiState.Error(result.throwable)

                    is LocalResult.Success -> {
                        user = result.data
                        // Passes no key-value pair, so the previous screen receives no result.
                        navigateUp(savedStateHandleKeyValue = null)
                    }

                    else -> {}
                }
            }
        }
    }
}
