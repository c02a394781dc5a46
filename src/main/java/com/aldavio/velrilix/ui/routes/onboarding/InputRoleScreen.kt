/*
 * Shows an onboarding step that greets the user by name and asks them to choose between a student
 * and a teacher role, with back and next arrows at the bottom. The screen holds no state of its
 * own. The highlighted option comes from the role argument, and each tap passes a new role object
 * to onRoleSelected, so the caller must store that choice and pass it back for the highlight to
 * move. Navigation is left entirely to the onNextPressed and onBackPressed callbacks.
 */
package com.aldavio.velrilix.ui.routes.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.velrilix.android.data.model.UserOnboardingData
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.IconButton
import com.velrilix.android.signin.ui.theme.SingleSelectButton
import com.aldavio.velrilix.R

/**
 * If role is null, neither option is highlighted. The next arrow stays enabled either way, so the
 * caller has to decide what to do when next is pressed before a role is chosen.
 */
@Composable
fun InputRoleScreen(
    data: UserOnboardingData,
    role: UserOnboardingData.OnboardingUserRole?,
    onRoleSelected: (UserOnboardingData.OnboardingUserRole) -> Unit,
    onNextPressed: () -> Unit,
    onBackPressed: () -> Unit
) {
    // The Surface applies the content padding that Scaffold supplies, so the content below stays
    // clear of whatever Scaffold reserves.
    Scaffold { padding ->
        Surface(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
        ) {
            // The column itself has no horizontal padding. Each child adds the side margin on its
            // own, which lets the button row span the full width.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        top = AppDimensions.screenMarginTop * 3,
                        bottom = AppDimensions.screenMarginSide
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The caller must set data.name before showing this screen, because the !! throws
                // on a null name while the title is being built.
                Text(
                    stringResource(R.string.inputRoleTitle, data.name!!),
                    modifier = Modifier.padding(horizontal = AppDimensions.screenMarginSide),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.headlineSmall
                )
                Text(
                    stringResource(R.string.inputRoleBody),
                    modifier = Modifier.padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginMedium
                    ),
                    style = MaterialTheme.typography.titleMedium
                )

                // This button has only top padding and the teacher button below has padding above
                // and below, so there is one marginLarge gap between the two buttons and another
                // after the second.
                SingleSelectButton(
                    stringResource(R.string.roleStudentButton),
                    { onRoleSelected(UserOnboardingData.OnboardingUserRole.Student()) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = AppDimensions.marginLarge,
                            start = AppDimensions.screenMarginSide,
                            end = AppDimensions.screenMarginSide
                        ),
                    selected = role is UserOnboardingData.OnboardingUserRole.Student
                )

                // The selection check uses the type rather than equality, so any Teacher instance
                // marks this button as selected.
                SingleSelectButton(
                    stringResource(R.string.roleTeacherButton),
                    { onRoleSelected(UserOnboardingData.OnboardingUserRole.Teacher()) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = AppDimensions.screenMarginSide,
                            vertical = AppDimensions.marginLarge
                        ),
                    selected = role is UserOnboardingData.OnboardingUserRole.Teacher
                )

                // This weighted spacer takes up all the leftover height and pushes the arrow row
                // to the bottom of the column.
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                )
                // Because the spacer inside takes up all the free width, Arrangement.End leaves no
                // extra space to place. The back arrow ends up at the start and the next arrow at
                // the end.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // The forward arrow drawable rotated to point back
                    IconButton(
                        modifier = Modifier
                            .rotate(180F)
                            .padding(
                                horizontal = AppDimensions.screenMarginSide,
                                vertical = AppDimensions.marginLarge
                            ),
                        onClick = onBackPressed,
                        contentDescription = stringResource(R.string.backButtonDescription),
                        iconDrawable = R.drawable.ic_arrow_back,
                    )
                    // Fills the width between the two arrows so they sit at opposite edges.
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                    )
                    // This button uses the same drawable as the back button but is not rotated, so
                    // the two arrows point in opposite directions.
                    IconButton(
                        modifier = Modifier
                            .padding(
                                horizontal = AppDimensions.screenMarginSide,
                                vertical = AppDimensions.marginLarge
                            ),
                        onClick = onNextPressed,
                        contentDescription = stringResource(R.string.nextButton),
                        iconDrawable = R.drawable.ic_arrow_back
                    )
                }
            }
        }
    }
}

/**
 * The preview renders only the theme wrapper and builds no InputRoleScreen, so no sample data is
 * needed.
 */
@Preview
@Composable
private fun InputRoleScreenPreview() {
    AppTheme {
    }
}
