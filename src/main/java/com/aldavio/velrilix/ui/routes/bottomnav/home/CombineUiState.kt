/*
 * Merges user, teachers, notifications, communities and dashboard data into the view model's UI
 * state flow with one write. If the state is already Loaded, it is copied so fields not set here
 * keep their values. Any other state is replaced by a new Loaded state.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home

import com.velrilix.android.data.model.CommunityData
import com.velrilix.android.data.model.Notification
import com.velrilix.android.data.model.User
import com.aldavio.velrilix.ui.routes.bottomnav.home.HomeViewModel.UiState

private suspend fun HomeViewModel.combineUiState(
    updatedUser: User,
    notifications: List<Notification>,
    teachers: List<User>,
    communities: List<CommunityData>,
    dashBoardInfo: UiState.Loaded.DashBoardInfo?
) {
    // The state is read and written back in one assignment, so collectors see one update for the
    // whole merge.
    mutableUiStateFlow.value = mutableUiStateFlow.value.let {
        if (it is UiState.Loaded)
            // Only the first community is kept, and an empty list gives null communityData.
            it.copy(
                user = updatedUser,
                matches = teachers,
                communityData = communities.firstOrNull(),
                notifications = notifications,
                dashboard = dashBoardInfo,
                showNotificationsDisabledScreen = notificationsScreenIsDismissed.not(),
            )
        else
            UiState.Loaded(
                user = updatedUser,
                communityData = communities.firstOrNull(),
                matches = teachers,
                notifications = notifications,
                dashboard = dashBoardInfo,
                showNotificationsDisabledScreen = notificationsScreenIsDismissed.not(),
            )
    }
}
