/*
 * Lays out a profile details section in a ConstraintLayout: a title chosen by the user's role, a
 * grade row, and a location row that appears only when the location has a city. Labels are pinned
 * to the parent's start. Values start at a shared end barrier, so both values line up in one
 * column. Each row hangs below the previous row's value, so the values' bottom padding spaces the
 * rows.
 */
package com.aldavio.velrilix.ui.routes.profile.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import com.velrilix.android.data.model.Grade
import com.velrilix.android.data.model.Location
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.aldavio.velrilix.R

@Composable
fun ProfileStudentTeacherDetails(
    modifier: Modifier,
    userGrade: Grade,
    userRole: User.Role,
    userLocation: Location
) {
    ConstraintLayout(
        modifier = modifier,
    ) {
        val (
            title,
            gradeLabel,
            gradeValue,
            locationLabel,
            locationValue
        ) = createRefs()
        // The barrier sits at the end of whichever label is wider, so a longer localized label
        // moves both values right together instead of letting them overlap.
        val barrier = createEndBarrier(gradeLabel, locationLabel)
        // Label
        Text(
            modifier = Modifier
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
                .padding(bottom = AppDimensions.marginLarge),
            text = when (userRole) {
                is User.Role.Student -> stringResource(R.string.profileStudentDetailsLabel)
                is User.Role.Teacher -> stringResource(R.string.profileTeacherDetailsLabel)
            },
            style = MaterialTheme.typography.titleMedium
        )
        // Grade Label
        Text(
            modifier = Modifier
                .constrainAs(gradeLabel) {
                    // The title's bottom padding, marginLarge, becomes the gap above the grade
                    // row.
                    top.linkTo(title.bottom)
                    start.linkTo(parent.start)
                },
            text = stringResource(R.string.profileDetailsGradeLabel),
            style = MaterialTheme.typography.titleSmall
        )
        // Grade Value
        Text(
            modifier = Modifier
                .constrainAs(gradeValue) {
                    // Aligning the value's top with its label's top keeps the pair on one row even
                    // when their text styles differ in height.
                    top.linkTo(gradeLabel.top)
                    // The value's start padding, marginMedium, is the gap between the barrier and
                    // the value.
                    start.linkTo(barrier)
                }
                .padding(start = AppDimensions.marginMedium, bottom = AppDimensions.marginLarge),
            text = userGrade.name,
            style = MaterialTheme.typography.bodySmall
        )
        // Location Label
        userLocation.city?.let {
            // Both location texts are emitted only for a non-null city; otherwise the section ends
            // after the grade row and its bottom padding.
            Text(
                modifier = Modifier
                    .constrainAs(locationLabel) {
                        // Linking below gradeValue rather than gradeLabel makes the value's
                        // marginLarge bottom padding the spacing between rows.
                        top.linkTo(gradeValue.bottom)
                        start.linkTo(parent.start)
                    },
                text = stringResource(R.string.profileDetailsLocationLabel),
                style = MaterialTheme.typography.titleSmall
            )
            // Location Value
            Text(
                modifier = Modifier
                    .constrainAs(locationValue) {
                        top.linkTo(locationLabel.top)
                        start.linkTo(barrier)
                    }
                    .padding(start = AppDimensions.marginMedium, bottom = AppDimensions.marginLarge),
                text = it,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

@Preview(name = "Screen Preview (Default Mode)", showBackground = true)
@Composable
fun ProfileStudentDetailsDefaultPreview() {
    AppTheme {

    }
}
