/*
 * Three bottom navigation tabs, each tying a label string resource and an icon drawable resource
 * to the route name of the screen the tab opens, read from that screen's route object.
 */
package com.aldavio.velrilix.ui.routes.bottomnav

import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.bottomnav.discover.DiscoverStudentsRoute
import com.aldavio.velrilix.ui.routes.bottomnav.home.HomeRoute
import com.aldavio.velrilix.ui.routes.profile.ProfileRoute

/**
 * title and icon hold Android resource IDs rather than text or images.
 */
enum class BottomNavTabs(val title: Int, val icon: Int, val route: String) {
    DISCOVER(
        R.string.discoverTabLabel,
        R.drawable.outline_groups_24,
        DiscoverStudentsRoute.route.name
    ),
    HOME(
        R.string.homeTabLabel,
        R.drawable.outline_class_24,
        HomeRoute.route.name
    ),
    PROFILE(
        R.string.profileTabLabel,
        R.drawable.outline_school_24,
        ProfileRoute.route.name
    )
}
