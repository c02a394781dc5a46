/*
 * Fills a horizontal lazy list with a user's class tiles: a spacer at each end, one item per class
 * and, for students only, one item per class request and per requested paid class. Every tile gets
 * the same user and click callback.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.velrilix.android.data.model.User

internal class HomeScreenClassesRow(
    private val user: User,
    private val onClassClicked: OnUserClassClicked
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        lazyRow.item {
            Spacer(modifier = Modifier)
        }
        user.userClasses.forEach {
            lazyRow.item { HomeScreenClassItem(user, it, onClassClicked) }
        }
        // The role is checked separately for each request list, so a non-student row shows only
        // the spacers and the user's classes.
        if (user.role is User.Role.Student)
            user.classRequests.forEach {
                lazyRow.item { HomeScreenClassRequestItem(user, it, onClassClicked) }
            }
        if (user.role is User.Role.Student)
            user.requestedPaidClasses.forEach {
                lazyRow.item { HomeScreenPaidClassRequestItem(user, it, onClassClicked) }
            }
        // The trailing spacer mirrors the leading one, so the first and last tiles get the same
        // edge treatment.
        lazyRow.item {
            Spacer(modifier = Modifier)
        }
    }
}
