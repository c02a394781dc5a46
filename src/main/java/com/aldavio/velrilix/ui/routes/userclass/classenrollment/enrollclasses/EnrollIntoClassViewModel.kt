/*
 * Drives an enroll-into-class screen. It publishes a UiState flow built by combining locally
 * stored discover classes, the checked selection and the locally stored user. A server fetch at
 * creation writes into that state only when it fails. User actions toggle the selection, send
 * enrollment for the checked classes, open a class profile, or refresh the user after an
 * enrollment is sent and open that class request. Each navigation call is forwarded to the
 * injected RouteNavigator, including navigationState.
 */
package com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollclasses

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.velrilix.android.data.model.DiscoverClass
import com.velrilix.android.data.model.User
import com.velrilix.android.data.model.UserClassArg
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.navigation.NavigationState
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.DiscoverRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.aldavio.velrilix.ui.routes.discoverclassprofile.DiscoverClassProfileDetailsRoute
import com.aldavio.velrilix.ui.routes.userclass.UserClassRoute

import javax.inject.Inject

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class EnrollIntoClassViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val discoverRepository: DiscoverRepository,
    private val authUseCase: AuthUseCase,
    private val userRepository: UserRepository,
    private val gson: Gson
) : ViewModel(), RouteNavigator {
    companion object {
        const val RADIUS_10 = 10
        const val RADIUS_50 = 50
        const val RADIUS_INFINITE = 10000
    }

    private var fetchedFromServer = false

    /**
     * Holds the classes the user has checked. onClassChecked toggles entries, and a successful
     * enrollment clears the list. Every change re-runs the combine in init, which republishes
     * Loaded.
     */
    private val getSelectedStudentsFlow: MutableStateFlow<List<DiscoverClass>> =
        MutableStateFlow(listOf())

    /**
     * The user is read from the route arguments in savedStateHandle and is replaced after a
     * successful enrollment or an authenticated-user refresh. Loaded states from the combine use
     * the locally stored user instead.
     */
    private var user: User = EnrollIntoClassRoute.getUser(gson, savedStateHandle)

    private var filterRadius = 50

    private val mutableUiStateFlow = MutableStateFlow<UiState>(UiState.Loading)
    val uiStateFlow: MutableStateFlow<UiState> = mutableUiStateFlow

    init {
        fetchDiscoverClasses()
        viewModelScope.launch(
            CoroutineName("initDiscoverProfileFlow") + dispatchers.default
        ) {
            // combine emits only after each of the three flows has emitted once. The empty onStart
            // value keeps the classes flow from holding back the first state.
            combine(
                discoverRepository
                    .getDiscoverClassesLocalFlow()
                    .onStart {
                        // Start with an empty list so a state is produced before local classes arrive
                        emit(emptyList())
                    },
                getSelectedStudentsFlow,
                userRepository.getLocalUserFlow(user.uid)
            ) { discoverClasses, checkedClasses, localUser ->
                latestClasses = discoverClasses

                // Both branches split the list the same way. Classes with prelike false go to
                // discoveredClasses and prelike true go to preLikes. For example, three classes
                // with one prelike give 2 discovered and 1 preLike.
                if (latestClasses.isEmpty()) {
                    mutableUiStateFlow.value = UiState.Loaded(
                        user = localUser,
                        discoveredClasses = latestClasses.filter { !it.prelike },
                        checkedClasses = checkedClasses,
                        preLikes = latestClasses.filter { it.prelike },
                    )
                } else {
                    mutableUiStateFlow.value = UiState.Loaded(
                        user = localUser,
                        discoveredClasses = latestClasses.filter { !it.prelike },
                        checkedClasses = checkedClasses,
                        preLikes = latestClasses.filter { it.prelike },
                    )
                }
            }
                .collect {
                }
        }
    }

    /**
     * Runs once from init. On success it changes no UI state.
     */
    private fun fetchDiscoverClasses() {
        viewModelScope.launch(CoroutineName("fetchDiscoverClasses") + dispatchers.default) {
            val list = discoverRepository.getDiscoverClasses()
            if (list is LocalResult.Error) {
                // Error carries the route user and no lists. The next emission of the combined
                // flow overwrites it with Loaded.
                mutableUiStateFlow.value = UiState.Error(
                    list.throwable,
                    user, null, null, null
                )
            } else if (list is LocalResult.Success) {
                fetchedFromServer = true
            }
        }
    }





    fun onEnrollClassesClicked(discoverClasses: List<DiscoverClass>) {
        viewModelScope.launch(CoroutineName("onEnrollStudentsClicked") + dispatchers.default) {
            // Loading is shown until the enrollment call returns.
            mutableUiStateFlow.value = UiState.Loading

            when (val result =
                discoverRepository
                    .enrollIntoClass(discoverClasses.map { it.id })) {
                is LocalResult.Error -> {
                    mutableUiStateFlow.value = UiState.Error(
                        result.throwable,
                        user, null, null, null
                    )
                }
                is LocalResult.Success -> {
                    // Clearing the selection makes the combined flow emit again, which replaces
                    // Loading with Loaded.
                    getSelectedStudentsFlow.value = listOf()
                    // Keeps the user returned by the server for later navigation calls.
                    user = result.data
                }
            }
        }
    }

    fun onClassClicked(discoverClass: DiscoverClass) {
        // Passes the current user and the clicked class into the profile route.
        navigateToRoute(DiscoverClassProfileDetailsRoute.route(gson, user, discoverClass))
    }


    fun onClassEnrollmentSent(classId: String) {
        viewModelScope.launch {
            // If no authenticated user is returned, nothing changes and no navigation happens.
            authUseCase.getAuthenticatedUser()?.let { u ->
                user = u
                // Publishes Loaded directly, without waiting for the combined flow, and leaves the
                // sent class out of discoveredClasses. This reads latestClasses, which is assigned
                // only inside the combine transform.
                mutableUiStateFlow.value = UiState.Loaded(
                    user = user,
                    discoveredClasses = latestClasses
                        .filter { !it.prelike }
                        .filter { it.id != classId },
                    checkedClasses = getSelectedStudentsFlow.value,
                    preLikes = latestClasses.filter { it.prelike },
                )
                // Paid class requests are searched first, then ordinary class requests. If neither
                // contains classId, no navigation happens.
                val uc = user.requestedPaidClasses
                    .find { it.id == classId } ?: user.classRequests.find {
                    it.id == classId
                }
                uc?.let {
                    navigateToRoute(
                        UserClassRoute.route(
                            gson,
                            user,
                            it,
                            UserClassArg.ProfileIsNotUserButStudent(
                                hasRequestedToFollow = true,
                                isFollowing = false,
                                canFollow = false,
                            )
                        )
                    )
                }

            }
        }
    }

    fun onClassChecked(discoverClass: DiscoverClass) {
        // Works on a copy so the StateFlow receives a new list with different contents and emits.
        // Membership uses equals. For example, [A] checked with B becomes [A, B], and checking A
        // then gives [B].
        getSelectedStudentsFlow.value = getSelectedStudentsFlow.value.toMutableList().let {
            if (it.contains(discoverClass)) {
                it.remove(discoverClass)
            } else {
                it.add(discoverClass)
            }
            it
        }
    }

    private lateinit var latestClasses: List<DiscoverClass>


    /**
     * Loading has no data. Loaded always holds the user and all three lists. Error holds the
     * throwable and user, with the lists nullable.
     */
    sealed class UiState {

        object Loading : UiState()

        data class Loaded(
            val user: User,
            val discoveredClasses: List<DiscoverClass>,
            val checkedClasses: List<DiscoverClass>,
            val preLikes: List<DiscoverClass>,
        ) :
            UiState()

        data class Error(
            val throwable: Throwable?,
            val user: User,
            val discoveredClasses: List<DiscoverClass>?,
            val checkedClasses: List<DiscoverClass>?,
            val preLikes: List<DiscoverClass>?,
        ) :
            UiState()
    }

    override val navigationState: StateFlow<NavigationState>
        get() = routeNavigator.navigationState

    override fun navigateToRoute(route: NavigationRoute, clearStack: Boolean) {
        routeNavigator.navigateToRoute(route, clearStack)
    }

    override fun navigateUp(savedStateHandleKeyValue: Pair<String, String>?) {
        routeNavigator.navigateUp(savedStateHandleKeyValue)
    }

    override fun onNavigated(state: NavigationState) {
        routeNavigator.onNavigated(state)
    }

    override fun popToRoute(route: NavigationRoute) {
        routeNavigator.popToRoute(route)
    }
}
