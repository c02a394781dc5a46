/*
 * Draws the classes section of the home screen as a single item of a staggered grid. It shows a
 * label, then a horizontal row built by HomeScreenClassesRow, then at most one extra tile.
 * Students get the enroll tile and teachers get the add class tile, each only while their count is
 * under three. The three callbacks are only passed on to child widgets; this class never calls
 * them directly.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions

/**
 * The label gets the role argument, while the extra tiles check user.role, so the two can disagree
 * if different roles are passed.
 */
internal class HomeScreenFullWidthColumn(
    private val role: User.Role,
    private val user: User,
    private val enrollInClassClicked: OnEnrollInClassClick,
    private val addCLassClicked: OnAddNewClassClicked,
    private val onClassClicked: OnUserClassClicked
) : @Composable (LazyStaggeredGridItemScope) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyStaggeredGridItemScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ClassesLabel(
                modifier = Modifier
                    .padding()
                    .fillMaxWidth(),
                role = role
            )
            // Row content is a HomeScreenClassesRow, which adds class, request and paid request
            // items depending on user.role.
            LazyRow(
                modifier = Modifier
                    .fillMaxSize()
                    .fillMaxWidth()
                    .padding(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                content = HomeScreenClassesRow(user = user, onClassClicked = onClassClicked)
            )
            // Classes, class requests and requested paid classes are joined, and only their total
            // size counts toward the limit of three. For example, 1 class plus 1 request plus 0
            // paid requests gives 2, so the tile shows; 2 plus 1 plus 0 gives 3, so it is hidden.
            if (user.role is User.Role.Student && (user.userClasses.plus(user.classRequests).plus(user.requestedPaidClasses)).size < 3)
                HomeScreenEnrollClassTile(
                    modifier = Modifier.padding(
                        AppDimensions.screenMarginSide,
                        AppDimensions.marginLarge,
                        AppDimensions.screenMarginSide,
                        0.dp
                    ),
                    onClick = enrollInClassClicked,
                    user = user
                )
            // Teachers count only their own classes, so with two classes the add tile still shows
            // and with three it disappears.
            if (user.role is User.Role.Teacher && user.userClasses.size < 3)
                HomeScreenAddClassView(
                    modifier = Modifier.padding(
                        AppDimensions.screenMarginSide,
                        AppDimensions.marginLarge,
                        AppDimensions.screenMarginSide,
                        0.dp
                    ),
                    user = user,
                    onClick = { user, enroll ->
                        addCLassClicked(
                            user,
                            enroll
                        )
                    }
                )
        }

    }

}
