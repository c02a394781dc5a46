/*
 * Renders the class enrollment list: a summary line about current students and requests, then
 * checkable rows of pre-liked students and of other students to enroll, or an empty state when
 * both lists are empty. The screen keeps no state of its own. Which rows are checked comes
 * entirely from checkedStudents, and a checkbox tap only reports the student through
 * onStudentChecked, so the caller must add or remove it and recompose. Once anything is checked, a
 * button hands the whole checked list to onEnrollStudentsClicked, and a footer always closes the
 * list.
 */
package com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollstudents.widgets

import android.content.res.Configuration
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrilix.android.data.model.DiscoverStudent
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonWithLoading
import com.aldavio.velrilix.R

/**
 * With the default checkedStudents and onStudentChecked, every checkbox stays unchecked and taps
 * do nothing, since nothing updates the list.
 */
@Composable
fun EnrollStudentsScreen(
    modifier: Modifier,
    userClass: User.UserClass,
    preLikes: List<DiscoverStudent>,
    usersToEnroll: List<DiscoverStudent>,
    onStudentProfileClicked: (student: DiscoverStudent) -> Unit,
    checkedStudents: List<DiscoverStudent> = emptyList(),
    onStudentChecked: (student: DiscoverStudent) -> Unit = {},
    onEnrollStudentsClicked: (students: List<DiscoverStudent>) -> Unit = {},
) {

    // Screen size and orientation are read here only to size and lay out the empty state further
    // down.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    val isLandScape =
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    Box(modifier = modifier.fillMaxSize()) {
        LazyColumn(
            Modifier
                .fillMaxWidth()
                .scrollable(
                    rememberScrollState(),
                    orientation = Orientation.Vertical,
                )
                .padding(AppDimensions.marginMedium),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            item {
                // The summary is picked by which of students and requestedStudents are empty. For
                // example, no students and 3 requests takes the second branch and formats with 50
                // and 3. Every branch passes 50 as its first argument.
                val message: String =
                    if (userClass.students.isEmpty() && userClass.requestedStudents.isEmpty()) {
                        stringResource(
                            R.string.enrollStudentsIntoClassEmptyStudentsAndRequestsTitle,
                            50,
                        )
                    } else if (userClass.students.isEmpty()) {
                        stringResource(
                            R.string.enrollStudentsIntoClassEmptyStudentsNonEmptyRequestsTitle,
                            50,
                            userClass.requestedStudents.size
                        )
                    } else if (userClass.requestedStudents.isEmpty()) {
                        stringResource(
                            R.string.enrollStudentsIntoClassNonEmptyStudentsEmptyRequestsTitle,
                            50,
                            userClass.students.size
                        )
                    } else {
                        // Both lists are non-empty here. The plural form is chosen by
                        // studentRequests.size, while the arguments are 50, the student count and
                        // the requested count, in that order.
                        pluralStringResource(
                            R.plurals.enrollStudentsIntoClassNonEmptyStudentsNonEmptyRequestsTitle,
                            userClass.studentRequests.size,
                            50,
                            userClass.students.size,
                            userClass.requestedStudents.size
                        )
                    }
                Text(
                    text = message,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .padding(
                            horizontal = AppDimensions.screenMarginSide,
                            vertical = AppDimensions.marginLarge
                        ),
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    ),
                )

            }
            // Rows are built only when at least one list has entries; otherwise the else branch
            // shows the empty state instead.
            if (preLikes.isNotEmpty() || usersToEnroll.isNotEmpty()) {

                if (preLikes.isNotEmpty()) {
                    item {
                        PreLikesTitle()
                    }
                    // One lazy item per pre-liked student, after its title, so these always come
                    // before the enroll rows.
                    for (i in preLikes.indices) {
                        item {
                            // Each student can be checked, to enroll the checked ones at once.
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // Checked state is a contains lookup on checkedStudents, so it
                                // depends on how DiscoverStudent compares for equality. The new
                                // Boolean from the checkbox is ignored and only the student is
                                // reported.
                                Checkbox(checked = checkedStudents.contains(preLikes[i]), onCheckedChange = { onStudentChecked(preLikes[i]) })
                                PreLikeStudentRow(
                                    onStudentProfileClicked,
                                    preLikes,
                                    i,
                                    userClass,
                                )
                            }
                        }
                    }
                    // The enroll section title sits inside the preLikes check, so it appears only
                    // when both lists are non-empty. With no pre-likes, the enroll rows follow the
                    // summary directly.
                    if (usersToEnroll.isNotEmpty()) {
                        item {
                            EnrollSectionTitle()
                        }
                    }
                }
                // This loop runs whether or not preLikes is empty, so enroll rows appear on their
                // own when only usersToEnroll has entries.
                for (i in usersToEnroll.indices) {
                    item {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(checked = checkedStudents.contains(usersToEnroll[i]), onCheckedChange = { onStudentChecked(usersToEnroll[i]) })
                            EnrollStudentRow(
                                onStudentProfileClicked,
                                usersToEnroll,
                                i,
                                userClass,
                            )
                        }
                    }
                }
            } else {
                item {
                    EmptyEnrollState(isLandScape = isLandScape, screenHeight, screenWidth)
                }
            }
            // The button appears only once something is checked and passes the current
            // checkedStudents list as a whole, not one student per call.
            if (checkedStudents.isNotEmpty()) {
                item {
                    ButtonWithLoading(
                        modifier = Modifier.padding(AppDimensions.marginLarge),
                        text = stringResource(R.string.enrollStudentsButton),
                        onClick = { onEnrollStudentsClicked(checkedStudents) }
                    )
                }
            }
            // The footer item is added in every case, after the rows or empty state and the
            // button.
            item {
                EnrollFooter()
            }
        }
    }
}
