/*
 * Emits a single null DashBoardInfo to the receiving flow collector, which the nullable element
 * type permits.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home

import com.aldavio.velrilix.ui.routes.bottomnav.home.HomeViewModel.UiState
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<UiState.Loaded.DashBoardInfo?>.emitNullDashBoardInfo() {
    emit(null)
}
