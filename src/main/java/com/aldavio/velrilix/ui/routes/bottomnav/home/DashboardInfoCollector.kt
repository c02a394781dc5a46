/*
 * Receives combined dashboard info and writes each value into the view model's mutable dashboard
 * state, replacing the previous one.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home

import kotlinx.coroutines.flow.FlowCollector

class DashboardInfoCollector(private val viewModel: HomeViewModel) : FlowCollector<HomeViewModel.UiState.Loaded.DashBoardInfo> {

    override suspend fun emit(value: HomeViewModel.UiState.Loaded.DashBoardInfo) {
        viewModel.mutableDashboardFlow.value = value
    }
}
