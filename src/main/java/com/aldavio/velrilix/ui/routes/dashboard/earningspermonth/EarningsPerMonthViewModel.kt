/*
 * Loads one month's earnings for the signed-in user and exposes them, along with month selection
 * and a price-breakdown flag, as a single UiState flow. Construction starts a fetch for the
 * current month, and onMonthSelected marks the state as loading and starts a fetch for the chosen
 * month. Each fetch takes a snapshot of the selected index, asks DashboardRepository for that
 * month and year, and writes its result only if that index is still selected.
 */
package com.aldavio.velrilix.ui.routes.dashboard.earningspermonth

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrilix.android.data.cloud.response.MonthlyEarningsResponse
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.navigation.NavigationState
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.DashboardRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.OffsetDateTime
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Navigation calls made on this ViewModel are delegated to the injected routeNavigator.
 */
@HiltViewModel
class EarningsPerMonthViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val routeNavigator: RouteNavigator,
    private val authUseCase: AuthUseCase,
    private val dashboardRepository: DashboardRepository
) : RouteNavigator by routeNavigator, ViewModel() {

    /**
     * The defaults describe the first screen: loading, nothing fetched yet, and index 0 selected,
     * which is the current month. selectableMonths runs from now back five months, so the valid
     * indices are 0 to 5.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val authUser: User? = null,
        val showPriceBreakdown: Boolean = false,
        val selectedMonthIndex: Int = 0,
        val selectableMonths: List<OffsetDateTime> = listOf(
            OffsetDateTime.now(),
            OffsetDateTime.now().minusMonths(1),
            OffsetDateTime.now().minusMonths(2),
            OffsetDateTime.now().minusMonths(3),
            OffsetDateTime.now().minusMonths(4),
            OffsetDateTime.now().minusMonths(5)
        ),
        val thisMonthsTotalEarnings: Int = 0,
        val thisMonthsEarnings: List<MonthlyEarningsResponse.Earning>? = null
    )

    private val mutableUiStateFlow = MutableStateFlow(UiState())
    /**
     * Callers get a read-only view of the state, and only this class's methods write it.
     */
    val uiStateFlow: StateFlow<UiState> = mutableUiStateFlow

    init {
        refreshMonthlyEarningsForSelection()
    }

    private fun refreshMonthlyEarningsForSelection() {
        // If no authenticated user is returned, the coroutine ends without touching the state, so
        // isLoading keeps whatever value it had.
        viewModelScope.launch(CoroutineName("Get Teacher Name") + dispatchers.default) {
            val user = authUseCase.getAuthenticatedUser() ?: return@launch

            val selectedIndex = uiStateFlow.value.selectedMonthIndex
            // The index is captured once here and checked again in both updates below. minusMonths
            // rolls over into the previous year, so if the current month is January, index 1
            // yields month 12 of the previous year.
            val selectedDateTime = uiStateFlow.value.selectableMonths[selectedIndex]
            when (
                val result = dashboardRepository.getMonthlyEarnings(
                    month = selectedDateTime.monthValue,
                    year = selectedDateTime.year
                )
            ) {
                is LocalResult.Error -> {
                    println("Error getting session")
                    // On error the total and entries are cleared, so nothing from a previously
                    // selected month is shown.
                    mutableUiStateFlow.update {
                        if (it.selectedMonthIndex != selectedIndex) it else it.copy(
                            isLoading = false,
                            authUser = user,
                            thisMonthsTotalEarnings = 0,
                            thisMonthsEarnings = null
                        )
                    }
                }
                is LocalResult.Success -> {
                    mutableUiStateFlow.update {
                        if (it.selectedMonthIndex != selectedIndex) it else it.copy(
                            isLoading = false,
                            authUser = user,
                            thisMonthsTotalEarnings = result.data.monthlyEarningsByMonth.sumOf { e -> e.amount },
                            thisMonthsEarnings = result.data.monthlyEarningsByMonth
                        )
                    }
                }
            }
        }
    }

    /**
     * The index must be between 0 and 5, because the launched fetch uses it to index
     * selectableMonths.
     */
    fun onMonthSelected(index: Int) {
        // isLoading is set before the fetch starts so the screen shows loading for the new month.
        // Several fetches can run at once, and only those whose month is still selected write the state.
        mutableUiStateFlow.value = uiStateFlow.value.copy(
           isLoading = true, selectedMonthIndex = index
        )
        refreshMonthlyEarningsForSelection()
    }

    fun onPriceBreakdownClicked() {
        // This flips the flag, so a second click hides the breakdown that the first click showed.
        mutableUiStateFlow.value = uiStateFlow.value.copy(
            showPriceBreakdown = !uiStateFlow.value.showPriceBreakdown
        )
    }

    fun onPriceBreakdownDismissed() {
        // This sets the flag to false whatever its current value, so dismissing twice leaves it
        // false.
        mutableUiStateFlow.value = uiStateFlow.value.copy(
            showPriceBreakdown = false
        )
    }
}
