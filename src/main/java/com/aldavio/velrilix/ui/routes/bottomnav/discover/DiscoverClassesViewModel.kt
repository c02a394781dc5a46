/*
 * Holds the state of a screen that lists nearby classes, built from the saved radius filter, the
 * locally stored classes and the local user. Each radius value resets the screen to Loading,
 * starts a profile request and switches to a new local classes flow. That flow is combined with
 * the user flow to publish Loaded states. A second coroutine watches the user flow alone and reads
 * the fields the first one writes (latestClasses, fetchedFromServer, filterRadius). Class clicks
 * navigate to a details route built with Gson.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.discover

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.model.DiscoverClass
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.DiscoverRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.aldavio.velrilix.ui.routes.discoverclassprofile.DiscoverClassProfileDetailsRoute
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class DiscoverClassesViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val settingsManager: SettingsManager,
    private val routeNavigator: RouteNavigator,
    private val userRepository: UserRepository,
    private val discoverRepository: DiscoverRepository,
    private val gson: Gson
) : ViewModel(), RouteNavigator by routeNavigator {

    private val userId: String = DiscoverStudentsRoute.getUserId(savedStateHandle)
    /**
     * Starts at 50, but each radius emission overwrites it before any Loaded state is built from
     * it.
     */
    private var filterRadius: Int = 50
    private var fetchedFromServer = false
    /**
     * Assigned only on the first combined emission, and reading it before then throws, so the
     * user-only collector checks isInitialized first.
     */
    private lateinit var latestClasses: List<DiscoverClass>
    private val mutableUiStateFlow = MutableStateFlow<UiState>(UiState.Loading)
    val uiStateFlow: MutableStateFlow<UiState> = mutableUiStateFlow

    init {
        viewModelScope.launch(
            CoroutineName("initDiscoverProfileFlow") + dispatchers.default,
        ) {
            // Each radius value runs the side effects in map and yields a new local flow.
            // transformLatest then cancels collection of the previous flow, so after radius 50 and
            // then 25 only the classes flow started for 25 is still emitting.
            val localDiscoverClasses = settingsManager.radiusFilterFlow
                .map {
                    filterRadius = it
                    fetchedFromServer = false
                    mutableUiStateFlow.value = UiState.Loading
                    fetchDiscoverClasses()
                    discoverRepository.getDiscoverClassesLocalFlow()
                }
                .transformLatest { emitAll(it) }

            val localUser = userRepository.getLocalUserFlow(userId)

            // combine waits until both the classes and the user flow have emitted once, then runs
            // on every later emission from either. The bare collect() only keeps it running,
            // because the state is written inside the lambda.
            localDiscoverClasses.combine(localUser) { list, user ->
                latestClasses = list
                // Wait until list is fetched from server at least once before showing profile.
                if (latestClasses.isEmpty()) {
                    // An empty local list is published only once fetchedFromServer is true; until
                    // then the screen stays in Loading, so an empty cache is not shown as "no
                    // classes".
                    if (fetchedFromServer) {
                        mutableUiStateFlow.value = UiState.Loaded(
                            user = user,
                            discoverClassList = latestClasses,
                            currentFilterRadius = filterRadius
                        )
                    }
                } else {
                    // show immediately as soon as we have profile in local db
                    mutableUiStateFlow.value = UiState.Loaded(
                        user = user,
                        discoverClassList = latestClasses,
                        currentFilterRadius = filterRadius
                    )
                }
            }.collect()
        }

        viewModelScope.launch(
            CoroutineName("initLocalUserFLow") + dispatchers.default,
        ) {
            // Collects the user flow separately so a user change can refresh a Loaded state
            // without a new classes emission.
            userRepository.getLocalUserFlow(userId)
                .collectLatest { user ->
                    if (!::latestClasses.isInitialized || latestClasses.isEmpty()) {
                        if (user.uid == userId && ::latestClasses.isInitialized) {
                            mutableUiStateFlow.value = UiState.Loaded(
                                user = user,
                                discoverClassList = latestClasses,
                                currentFilterRadius = filterRadius
                            )
                        }
                    } else {
                        if (fetchedFromServer && user.uid == userId) {
                            mutableUiStateFlow.value = UiState.Loaded(
                                user = user,
                                discoverClassList = latestClasses,
                                currentFilterRadius = filterRadius
                            )
                        }
                    }
                }
        }
    }

    private fun fetchDiscoverClasses() {
        viewModelScope.launch(
            CoroutineName("loadHomeUser") + dispatchers.default,
        ) {
            // Only an Error result changes the state here, replacing Loading with Error and
            // keeping the throwable.
            when (val result = userRepository.getUserProfile(userId)) {
                is LocalResult.Success -> {
                    launch(CoroutineName("refreshUserProfile") + dispatchers.default) {
                    }
                }

                is LocalResult.Error -> {
                    mutableUiStateFlow.value = UiState.Error(throwable = result.throwable)
                }
            }
        }
    }

    fun onClassClicked(user: User, discoverClass: DiscoverClass) {
        // The destination route is built by the details route's helper from the Gson instance, the
        // user and the clicked class.
        navigateToRoute(DiscoverClassProfileDetailsRoute.route(gson, user, discoverClass))
    }

    /**
     * Loading is the initial value and is set again on each radius change. Error carries a
     * nullable throwable.
     */
    sealed class UiState {
        object Loading : UiState()

        data class Loaded(
            val user: User,
            val discoverClassList: List<DiscoverClass>,
            val currentFilterRadius: Int,
        ) : UiState()

        data class Error(val throwable: Throwable?) : UiState()
    }
}
