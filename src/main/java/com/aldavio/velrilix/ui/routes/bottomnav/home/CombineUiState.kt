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
    // A Loaded state is copied so fields not passed here keep their values; any other state is
    // replaced by a fresh Loaded.
    mutableUiStateFlow.value = mutableUiStateFlow.value.let {
        if (it is UiState.Loaded)
            it.copy(
                user = updatedUser,
                teachers = teachers,
                mainCommunity = communities.firstOrNull(),
                notifications = notifications,
                dashboardInfo = dashBoardInfo,
                showLatestNotification = notificationsScreenIsDismissed.not(),
            )
        else
            UiState.Loaded(
                user = updatedUser,
                mainCommunity = communities.firstOrNull(),
                teachers = teachers,
                notifications = notifications,
                dashboardInfo = dashBoardInfo,
                showLatestNotification = notificationsScreenIsDismissed.not(),
            )
    }
}
