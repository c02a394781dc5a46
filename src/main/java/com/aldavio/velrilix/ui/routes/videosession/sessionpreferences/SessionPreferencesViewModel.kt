/*
 * Holds the editable session preferences for the preferences screen and writes them back through
 * DashboardRepository. On creation it looks up the authenticated user, then collects the
 * repository's dashboard flow and copies each non-null set of preferences into UiState, which the
 * screen reads through uiStateFlow. The toggle and price handlers only replace the preferences
 * inside UiState. Nothing reaches the repository until saveSessionPreferences, which reports back
 * through isLoading, showErrorFromSaving or navigateUp. Navigation calls are delegated to the
 * injected RouteNavigator.
 */
package com.aldavio.velrilix.ui.routes.videosession.sessionpreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velrilix.android.data.model.Dashboard
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.DashboardRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult

import javax.inject.Inject

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Dependencies arrive through constructor injection, and both coroutines below run on
 * dispatchers.default.
 */
class SessionPreferencesViewModel @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val authUseCase: AuthUseCase,
    private val dashboardRepository: DashboardRepository
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * isLoading starts true and stays true until preferences arrive, and it is set again during a
     * save. sessionPreferences holds the edited copy, which is not saved until
     * saveSessionPreferences runs.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val showErrorFromSaving: Boolean = false,
        val authUser: User? = null,
        val sessionPreferences: Dashboard.SessionPreferences? = null,
    )

    /**
     * Captures the first preferences received from the repository and is replaced by the saved
     * copy after a successful save. Within this class it is read only to decide whether to set it
     * the first time.
     */
    private var initialSessionPreferences: Dashboard.SessionPreferences? = null

    private val mutableUiStateFlow = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    init {

        viewModelScope.launch(CoroutineName("Get Teacher Name") + dispatchers.default) {
            // Without an authenticated user nothing is collected, so the state keeps its defaults:
            // isLoading stays true, sessionPreferences stays null and every handler below returns
            // early.
            val user = authUseCase.getAuthenticatedUser() ?: return@launch

            // collect runs for as long as viewModelScope lives. Each later dashboard emission with
            // preferences replaces sessionPreferences in the state, including edits not yet saved.
            dashboardRepository.dashboardFlow.collect { dashboard ->

                if (dashboard?.sessionPreferences == null) return@collect

                if (initialSessionPreferences == null) {
                    initialSessionPreferences = dashboard.sessionPreferences
                }

                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    isLoading = false,
                    authUser = user,
                    sessionPreferences = dashboard.sessionPreferences
                )
            }
        }
    }

    /**
     * Toggles one day, stored as a string. With preferredDays ["1", "3"], selecting 3 gives ["1"]
     * and selecting 5 gives ["1", "3", "5"]; new days are appended, not sorted. Returns early
     * while no preferences are loaded.
     */
    fun onDaySelected(currentDayIndex: Int) {
        val sessionPreferences = mutableUiStateFlow.value.sessionPreferences ?: return

        var currentDays = sessionPreferences.preferredDays.toMutableList()

        if (currentDays.contains(currentDayIndex.toString())) {
            // filter drops every copy of the day, so a duplicated entry is removed in one tap.
            currentDays = currentDays.filter { it != currentDayIndex.toString() }.toMutableList()
        } else {
            currentDays.add(currentDayIndex.toString())
        }

        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
            sessionPreferences = sessionPreferences.copy(
                preferredDays = currentDays
            )
        )
    }

    /**
     * Same toggle as onDaySelected, applied to preferredTimes with hour strings from "0" to "23".
     */
    fun onTimeSelected(currentTimeIndex: Int) {
        val sessionPreferences = mutableUiStateFlow.value.sessionPreferences ?: return

        var currentTimes = sessionPreferences.preferredTimes.toMutableList()

        if (currentTimes.contains(currentTimeIndex.toString())) {
            currentTimes = currentTimes.filter { it != currentTimeIndex.toString() }.toMutableList()
        } else {
            currentTimes.add(currentTimeIndex.toString())
        }

        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
            sessionPreferences = sessionPreferences.copy(
                preferredTimes = currentTimes
            )
        )
    }

    /**
     * Stores the price as a decimal string. It does no range check of its own; the range comes
     * only from the screen's field and slider.
     */
    fun onPriceSelected(newPrice: Int) {
        val sessionPreferences = mutableUiStateFlow.value.sessionPreferences ?: return

        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
            sessionPreferences = sessionPreferences.copy(
                price = newPrice.toString()
            )
        )
    }

    /**
     * Clears the error flag after the screen has shown its toast, so the same failure isn't shown
     * again on recomposition.
     */
    fun onSaveErrorShown() {
        mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
            showErrorFromSaving = false
        )
    }

    fun saveSessionPreferences() {
        viewModelScope.launch(CoroutineName("Save Session Preferences") + dispatchers.default) {
            // The preferences are read when the coroutine starts, so the saved copy is whatever
            // the state holds at that moment. Nothing happens if none are loaded.
            val newSessionPreferences = mutableUiStateFlow.value.sessionPreferences ?: return@launch

            // Setting isLoading also makes the screen reseed its price field and slider.
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                isLoading = true
            )

            val updatedResult = dashboardRepository.updateSessionPreferences(
                newSessionPreferences
            )

            // On success the screen is left with isLoading still true. On LocalResult.Error,
            // loading ends and the toast flag is set. Any other result leaves isLoading true and
            // shows nothing.
            if (updatedResult is LocalResult.Success) {
                initialSessionPreferences = newSessionPreferences

                navigateUp()
            } else {

                if (updatedResult is LocalResult.Error) {

                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        isLoading = false,
                        showErrorFromSaving = true
                    )
                }
            }
        }
    }
}
