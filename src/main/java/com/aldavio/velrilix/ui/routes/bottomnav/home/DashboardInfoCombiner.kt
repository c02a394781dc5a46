/*
 * Merges an optional image response, a dashboard and a session list into one loaded dashboard info
 * value for the home screen.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home

import com.velrilix.android.data.cloud.response.DashboardImageResponse
import com.velrilix.android.data.cloud.response.SessionsResponse
import com.velrilix.android.data.model.Dashboard

class DashboardInfoCombiner() {
    suspend fun invoke(response: DashboardImageResponse?, dashboard: Dashboard, list: List<SessionsResponse>): HomeViewModel.UiState.Loaded.DashBoardInfo {
        // A null response yields a null image, so the info is still built from the dashboard and
        // sessions alone.
        val image = response?.let {
            HomeViewModel.UiState.Loaded.DashBoardImageInfo(
                imageUrl = response.imageUrl,
                description = response.explanation,
                title = response.title
            )
        }
        return HomeViewModel.UiState.Loaded.DashBoardInfo(dashboard, list, image)
    }
}
