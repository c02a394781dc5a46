/*
 * Renders the enrollment list as a stateless composable. The caller supplies the user, both class
 * lists and the current selection, and every tap goes back out through callbacks, so a box only
 * shows as ticked once the caller passes an updated checkedClasses. Items go into one LazyColumn
 * in a fixed order: banner, pre-liked classes between two dividers, discovered rows, enroll
 * button, empty-state view, then a trailing spacer. Screen size and orientation are read once and
 * passed down to size the list items and the empty-state illustration.
 */
package com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollclasses.widgets

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.velrilix.android.data.model.DiscoverClass
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonWithLoading
import com.aldavio.velrilix.R

/**
 * Enrollment list: a banner describing the user's current classes and requests, then pre-liked
 * classes, then discovered classes (free ones with a box to check), the enroll button while any
 * is checked, or an empty-state view when neither list has entries.
 */
@Composable
fun EnrollIntoClassScreen(
    modifier: Modifier,
    user: User,
    preLikes: List<DiscoverClass>,
    discoverClasses: List<DiscoverClass>,
    checkedClasses: List<DiscoverClass>,
    classCheckClicked: (DiscoverClass) -> Unit,
    onClassClicked: (DiscoverClass) -> Unit,
    enrollIntoClassClicked: (List<DiscoverClass>) -> Unit
) {

    // Reading LocalConfiguration makes this composable recompose on configuration changes, so
    // rotating the device brings new width, height and orientation.
    val configuration = LocalConfiguration.current

    // screenWidth goes to every DiscoverClassListItem and to the empty view; screenHeight is used
    // only for the empty view's minimum height.
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    val isLandScape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    val context = LocalContext.current

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        // Each section is added with item or forEach { item }, so every class becomes its own lazy
        // item, given no key and identified by position.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .scrollable(
                    state = rememberScrollState(),
                    orientation = Orientation.Vertical
                )
                .padding(AppDimensions.marginMedium),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The banner string is picked from whether userClasses and classRequests are empty;
            // for example, no classes and two requests selects the second string, with 2 as its
            // second format argument.
            item {
                // Banner Message
                val message = if (user.userClasses.isEmpty() && user.classRequests.isEmpty()) {
                    stringResource(
                        R.string.enrollIntoClassesEmptyClassesAndRequestTitle,
                        3
                    )
                } else if (user.userClasses.isEmpty()) {
                    stringResource(
                        R.string.enrollIntoClassesEmptyClassesNonEmptyRequestTitle,
                        3, user.classRequests.size
                    )
                } else if (user.classRequests.isEmpty()) {
                    stringResource(
                        R.string.enrollIntoClassesNonEmptyClassesEmptyRequestTitle,
                        3, user.userClasses.size
                    )
                } else {
                    // A plural resource is used only when both lists have entries, with
                    // classRequests.size as the quantity; 4 classes and 1 request picks the form
                    // for 1, with format arguments 3, 4 and 1 in that order.
                    pluralStringResource(
                        R.plurals.enrollIntoClassesNonEmptyClassesNonEmptyRequestTitle,
                        user.classRequests.size, 3, user.userClasses.size, user.classRequests.size
                    )
                }

                Text(
                    text = message,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .fillMaxWidth()
                        .padding(
                            horizontal = AppDimensions.screenMarginSide,
                            vertical = AppDimensions.marginLarge
                        ),
                    style = androidx.compose.material3.MaterialTheme.typography.bodyMedium.copy(
                        color = androidx.compose.material3.MaterialTheme.colorScheme.onSurface.copy(
                            alpha = 0.7f
                        )
                    )
                )
            }

            // Both dividers sit inside this check, so an empty preLikes leaves no divider above
            // the discovered classes.
            if (preLikes.isNotEmpty()) {

                item {
                    Divider(
                        modifier = Modifier.padding(
                            vertical = AppDimensions.marginMedium
                        )
                    )
                }

                // Pre-liked classes get no checkbox, so tapping one only reaches onClassClicked
                // and never changes the selection.
                preLikes.forEach { class_ ->
                    item {
                        DiscoverClassListItem(
                            modifier = Modifier,
                            discoverClass = class_,
                            screenWidth = screenWidth,
                            onStudentProfileClicked = onClassClicked
                        )
                    }
                }

                item {
                    Divider(
                        modifier = Modifier.padding(
                            vertical = AppDimensions.marginMedium
                        )
                    )
                }
            }

            if (discoverClasses.isNotEmpty()) {
                discoverClasses.forEach { class_ ->
                    item {
                        // Each free class can be checked, to enroll into the checked ones at once;
                        // a paid one is requested from its profile.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // A null price makes let yield null and a zero price yields false;
                            // neither equals true, so both get a checkbox. Only a price above
                            // zero, such as 5, yields true and hides it. A box shows as ticked
                            // when contains finds the class, so this depends on DiscoverClass
                            // equality.
                            if (class_.price?.let { it > 0 } != true) Checkbox(
                                checked = checkedClasses.contains(class_),
                                onCheckedChange = { classCheckClicked(class_) }
                            )
                            // The item shares the row with the checkbox, so a free class's item
                            // starts after the box while a paid one starts at the row's edge.
                            DiscoverClassListItem(
                                modifier = Modifier,
                                discoverClass = class_,
                                screenWidth = screenWidth,
                                onStudentProfileClicked = onClassClicked
                            )
                        }
                    }
                }

            }

            // The button shows only while the caller's selection is non-empty and passes the whole
            // checkedClasses list in one call.
            if (checkedClasses.isNotEmpty()) {
                item {
                    ButtonWithLoading(
                        modifier = Modifier.padding(AppDimensions.marginLarge),
                        text = stringResource(R.string.enrollIntoClassesButton),
                        onClick = { enrollIntoClassClicked(checkedClasses) }
                    )
                }
            }

            // The empty view appears only when both class lists are empty; the banner above it
            // still renders, since it depends on the user alone.
            if (discoverClasses.isEmpty() && preLikes.isEmpty()) {
                item {
                    // In portrait the minimum height is the screen height minus ten times
                    // marginLarge, so an 800dp screen gives 800dp less 10 × marginLarge; landscape
                    // uses a fixed 300dp instead.
                    EmptyEnrollIntoStudentsView(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .heightIn(
                                min = if (isLandScape) 300.dp
                                else screenHeight - (AppDimensions.marginLarge * 10)
                            ),
                        isLandScape = isLandScape,
                        screenWidth = screenWidth
                    )
                }
            }

            // This spacer leaves room below whichever section ends the list.
            item {
                Spacer(
                    modifier = Modifier.padding(
                        AppDimensions.marginMedium
                    )
                )
            }
        }
    }
}

/**
 * Shows the empty-state illustration with a title and a message, centered in a column; the
 * caller's modifier sets its alignment and minimum height.
 */
@Composable
fun EmptyEnrollIntoStudentsView(
    modifier: Modifier,
    isLandScape: Boolean,
    screenWidth: Dp
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // In landscape the image is a third of the screen width, so 900dp gives 300dp, and it
        // scales with Fit. In portrait it is the screen width minus twice marginLarge and uses
        // FillWidth. In both cases the horizontal padding is taken from inside that width.
        Image(
            modifier = Modifier
                .width(
                    if (isLandScape) screenWidth / 3
                    else screenWidth - (AppDimensions.marginLarge * 2)
                )
                .padding(horizontal = AppDimensions.marginLarge),
            painter = painterResource(id = R.drawable.il_empty_class),
            contentDescription = null,
            contentScale = if (isLandScape) ContentScale.Fit
            else ContentScale.FillWidth
        )

        // The title and the message use the same padding and differ only in typography, titleLarge
        // above labelMedium.
        Text(
            text = stringResource(R.string.enrollIntoClassesNoClassesTitle),
            modifier = Modifier.padding(
                horizontal = AppDimensions.screenMarginSide,
                vertical = AppDimensions.marginLarge
            ),
            style = androidx.compose.material3.MaterialTheme.typography.titleLarge
        )

        Text(
            text = stringResource(R.string.enrollIntoClassesNoClassesMessage),
            modifier = Modifier.padding(
                horizontal = AppDimensions.screenMarginSide,
                vertical = AppDimensions.marginLarge
            ),
            style = androidx.compose.material3.MaterialTheme.typography.labelMedium
        )
    }
}
