/*
 * Drives a discover screen that lists students of one grade and reacts to a saved radius filter.
 * Each radius emitted by the settings manager does three things. It resets the screen to Loading,
 * starts a server fetch, and switches to the repository's local student flow for the grade. That
 * flow is combined with the local user flow to publish Loaded states, and a second collector
 * republishes Loaded when only the user changes. The fields fetchedFromServer, latestProfiles and
 * filterRadius are shared by these coroutines and the fetch, so an empty list appears only once
 * the fetch has succeeded.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.discover

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.model.DiscoverStudent
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.DiscoverRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.aldavio.velrilix.ui.routes.discoverstudentprofile.DiscoverStudentProfileDetailsRoute
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class DiscoverStudentsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val settingsManager: SettingsManager,
    private val routeNavigator: RouteNavigator,
    private val userRepository: UserRepository,
    private val discoverRepository: DiscoverRepository,
    private val gson: Gson
) : ViewModel(), RouteNavigator by routeNavigator {
    
    companion object {
        const val RADIUS_10: Int = 10
        const val RADIUS_50: Int = 50

        const val RADIUS_INFINITE: Int = 10000
    }
    
    /**
     * Cleared on each radius emission and set true only when the student request succeeds; it
     * decides whether an empty local list may replace Loading.
     */
    private var fetchedFromServer: Boolean = false

    /**
     * Holds the last list from the local flow and stays null until that flow first emits; the user
     * collector and the fetch both read it.
     */
    private var latestProfiles: List<DiscoverStudent>? = null

    private val userId = DiscoverStudentsRoute.getUserId(savedStateHandle)
    private val grade = DiscoverStudentsRoute.getGrade(savedStateHandle)

    /**
     * Starts at RADIUS_50; every settings emission and every onFilterRadiusUpdated call overwrite
     * it, and every Loaded state copies it.
     */
    private var filterRadius: Int = RADIUS_50

    private val mutableUiStateFlow = MutableStateFlow<UiState>(UiState.Loading)
    val uiStateFlow: MutableStateFlow<UiState> = mutableUiStateFlow

    init {
        viewModelScope.launch(CoroutineName("initDiscoverProfileFlow") + dispatchers.default) {
            // The side effects in map run once per radius, so changing from 50 to 10 sets Loading,
            // clears fetchedFromServer and launches a new fetch before the new local flow is
            // returned.
            settingsManager.radiusFilterFlow.map { filterRadius: Int ->
                this@DiscoverStudentsViewModel.filterRadius = filterRadius
                fetchedFromServer = false
                mutableUiStateFlow.value = UiState.Loading
                fetchDiscoverStudents()

                // flatMapLatest drops the previous grade subscription when a new radius arrives,
                // so only the newest one feeds the combine.
                discoverRepository.getDiscoverStudentsLocalFlow(
                    grade = grade
                )
            }.flatMapLatest { it }.combine(
                userRepository.getLocalUserFlow(userId)
            ) { discoverProfiles: List<DiscoverStudent>, user: User ->

                latestProfiles = discoverProfiles
                
                // An empty local list is only shown once the server fetch has completed
                if (discoverProfiles.isEmpty()) {
                    // Without this check, an empty cache read before the fetch ends would replace
                    // Loading with an empty list.
                    if (fetchedFromServer) {
                        mutableUiStateFlow.value = UiState.Loaded(
                            user = user,
                            discoveredProfiles = discoverProfiles,
                            currentFilterRadius = filterRadius
                        )
                    }
                } else {
                    mutableUiStateFlow.value = UiState.Loaded(
                        user = user,
                        discoveredProfiles = discoverProfiles,
                        currentFilterRadius = filterRadius
                    )
                }
            }.collect()
        }

        viewModelScope.launch(CoroutineName("initLocalUserFLow") + dispatchers.default) {
            userRepository.getLocalUserFlow(userId).collectLatest { user: User ->
                if (latestProfiles?.isNotEmpty() == true) {
                    // A non-empty list is republished on a user change only after a successful
                    // fetch, so a user update cannot end Loading early.
                    if (fetchedFromServer) {
                        if (user.uid == userId) {
                            mutableUiStateFlow.value = UiState.Loaded(
                                user = user,
                                discoveredProfiles = latestProfiles!!,
                                currentFilterRadius = filterRadius
                            )
                        }
                    }
                } else {
                    // Here latestProfiles is null or empty: a null list publishes nothing, while a
                    // recorded empty list is republished without checking fetchedFromServer.
                    if (user.uid == userId && latestProfiles != null) {
                        mutableUiStateFlow.value = UiState.Loaded(
                            user = user,
                            discoveredProfiles = latestProfiles!!,
                            currentFilterRadius = filterRadius
                        )
                    }
                }
            }
        }
    }


    /**
     * A profile Error publishes Error, and the student request never starts. A profile Success
     * launches the student request as a child coroutine, whose rows reach the screen through the
     * local flow, except in the empty case handled below.
     */
    private fun fetchDiscoverStudents() {
        viewModelScope.launch(CoroutineName("loadHomeUser") + dispatchers.default) {
            val getUserProfileResult = userRepository.getUserProfile(uid = userId)

            if (getUserProfileResult is LocalResult.Error) {
                mutableUiStateFlow.value = UiState.Error(getUserProfileResult.throwable)
                return@launch
            }

            if (getUserProfileResult is LocalResult.Success) {
                launch(CoroutineName("refreshUserProfile") + dispatchers.default) {
                    // An empty class id is passed for this request; results are expected to reach
                    // the UI through the local grade flow.
                    val discoverProfilesResult = discoverRepository.getDiscoverStudents(classId = "")
                    if (discoverProfilesResult is LocalResult.Error) {
                        mutableUiStateFlow.value = UiState.Error(discoverProfilesResult.throwable)
                    } else if (discoverProfilesResult is LocalResult.Success) {
                        fetchedFromServer = true
                        // Storing an empty answer changes no row, so the local flow does not emit
                        // again; the empty list is shown from here.
                        if (discoverProfilesResult.data.isEmpty() && latestProfiles.isNullOrEmpty()) {
                            mutableUiStateFlow.value = UiState.Loaded(
                                user = getUserProfileResult.data,
                                discoveredProfiles = emptyList(),
                                currentFilterRadius = filterRadius
                            )
                        }
                    }
                }
            }
        }
    }

    fun onProfileClicked(
        user: User,
        discoverProfile: DiscoverStudent
    ) {
        // Builds the details route with gson from the clicked profile, passing its prelike flag as
        // isLiked and an empty prevRoute, then navigates through the delegated navigator.
        navigateToRoute(
            DiscoverStudentProfileDetailsRoute.route(
                gson = gson,
                userId = user.uid,
                prevRoute = "",
                discoverProfile = discoverProfile,
                isLiked = discoverProfile.prelike
            )
        )
    }

    /**
     * filterRadius is set at once, but loading restarts only when settingsManager.radiusFilterFlow
     * emits the stored radius.
     */
    fun onFilterRadiusUpdated(newFilterRadius: Int) {
        viewModelScope.launch(CoroutineName("updateFilterRadius") + dispatchers.default) {
            filterRadius = newFilterRadius
            settingsManager.updateDiscoverProfileFilterRadius(newRadius = newFilterRadius)
        }
    }

    /**
     * Loading is the initial value and is set again on each radius emission; Error carries a
     * possibly null throwable from either repository call.
     */
    sealed class UiState {
        data class Loaded(
            val user: User,
            val discoveredProfiles: List<DiscoverStudent>,
            val currentFilterRadius: Int
        ) : UiState()

        data class Error(val throwable: Throwable?) : UiState()

        object Loading : UiState()
    }
}
