/*
 * Renders a card that states a student's enrollment status for a class and, in some states, shows
 * a button to accept or add that student. The freeClass flag picks the card style: an outlined
 * card on the background color, or a filled tertiary card. The same flag picks the text color. A
 * chain of checks over approved, isPrelike and enrolled picks a single message. The caller
 * supplies the loading state, and a click hands the shown User back through onAcceptClicked.
 */
package com.aldavio.velrilix.ui.routes.discoverstudentprofile.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonWithLoading
import com.velrilix.android.signin.ui.theme.onTertiaryFixedBasedOnTheme
import com.velrilix.android.signin.ui.theme.tertiaryFixedBasedOnTheme

import com.aldavio.velrilix.R

/**
 * The status flags are independent Booleans, so when several are true the order of checks below
 * decides the message: approved wins over isPrelike, which wins over enrolled.
 */
@Composable
fun EnrollStudentRequestBox(
    modifier: Modifier,
    studentProfile: User,
    isPrelike: Boolean = false,
    enrolled: Boolean = false,
    approved: Boolean = false,
    freeClass: Boolean,
    acceptRequestIsLoading: Boolean,
    onAcceptClicked: (User) -> Unit
) {
    // For a paid class the border is 0.dp wide and drawn in the fill color, so no separate outline
    // shows.
    Box(
        modifier = modifier
            .border(
                if (freeClass) 1.dp else 0.dp,
                if (freeClass) MaterialTheme.colorScheme.outlineVariant else tertiaryFixedBasedOnTheme(),
                shape = MaterialTheme.shapes.medium
            )
            .background(
                if (freeClass) MaterialTheme.colorScheme.background else tertiaryFixedBasedOnTheme(),
                shape = RoundedCornerShape(AppDimensions.roundRectangleMediumRadius)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppDimensions.screenMarginSide),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // When the name is null, no message is shown at all, but the button below can still
            // appear.
            studentProfile.name?.let { studentName ->
                val enrollmentDescription = when {
                    approved -> {
                        // Only the approved state depends on freeClass for its wording, choosing
                        // between a free and a paid title.
                        if (freeClass) stringResource(
                            R.string.classEnrollmentStudentApprovedTitle,
                            studentName
                        ) else stringResource(
                            R.string.classEnrollmentStudentApprovedPaidTitle,
                            studentName
                        )
                    }

                    isPrelike -> stringResource(
                        R.string.classEnrollmentStudentRequestPrelikeTitle,
                        studentName
                    )

                    enrolled -> stringResource(
                        R.string.classEnrollmentStudentRequestAcceptedTitle,
                        studentName
                    )

                    else -> stringResource(
                        R.string.classEnrollmentStudentRequestAcceptNowTitle,
                        studentName
                    )
                }

                Text(
                    text = enrollmentDescription,
                    modifier = Modifier.padding(bottom = AppDimensions.screenMarginSide),
                    style = MaterialTheme.typography.bodyLarge.copy(
                        color = if (freeClass) MaterialTheme.colorScheme.onBackground else onTertiaryFixedBasedOnTheme(),
                    )
                )
            }


            // For example, a paid class where the student is enrolled but not prelike shows no
            // button, while a free class shows one until approved.
            if (!approved && (freeClass || isPrelike)) {
                // The add-student label is only reached when freeClass is true, since a paid class
                // needs isPrelike to show the button.
                ButtonWithLoading(
                    modifier = Modifier.align(Alignment.End),
                    isLoading = acceptRequestIsLoading,
                    text = if (isPrelike) stringResource(R.string.classEnrollmentStudentRequestAcceptNowButton) else stringResource(
                        R.string.classEnrollmentStudentRequestAddStudentButton
                    ),
                    onClick = { onAcceptClicked(studentProfile) }
                )
            }
        }
    }
}
