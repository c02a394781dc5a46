/*
 * Holds the inputs for one dashboard cell of a lazy staggered grid and draws them through
 * UserDashBoard. The constructor stores the user, the dashboard, the image info and four click
 * callbacks. Item is called from inside a grid item scope and passes all of them to UserDashBoard
 * unchanged.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velrilix.android.data.model.Dashboard
import com.velrilix.android.data.model.User
import com.aldavio.velrilix.ui.routes.bottomnav.home.HomeViewModel

class HomeScreenDashboardItem(
    private val user: User,
    private val dashboard: Dashboard,
    private val dashBoardImageInfo: HomeViewModel.UiState.Loaded.DashBoardImageInfo,
    private val onDashboardClicked: () -> Unit,
    private val onSchoolClicked: (User) -> Unit,
    private val onUserMessagesClicked: () -> Unit,
    private val onUpcomingSessionClicked: (Dashboard.UpcomingSession) -> Unit,
) {
    /**
     * Passes a bare Modifier, so this wrapper applies no size or padding and leaves layout to
     * UserDashBoard.
     */
    @Composable
    fun Item(scope: LazyStaggeredGridItemScope) {
        with(scope) {
            UserDashBoard(
                modifier = Modifier,
                user = user,
                dashboard = dashboard,
                info = dashBoardImageInfo,
                onDashboardClicked = onDashboardClicked,
                onSchoolClicked = onSchoolClicked,
                onUserMessagesClicked = onUserMessagesClicked,
                onUpcomingSessionClicked = onUpcomingSessionClicked,
            )
        }
    }
}
