/*
 * Renders an onboarding step where the user picks one grade from a grid of single-select buttons,
 * under a title and body chosen by the user's role, with back and next arrows at the bottom. The
 * screen keeps no state of its own. The highlighted grade comes in as selectedGrade, and taps are
 * only reported through onGradeSelected, so the caller must store the choice and pass it back for
 * the highlight to move. Moving between steps is likewise left to the caller through onBackPressed
 * and onNextPressed.
 */
package com.aldavio.velrilix.ui.routes.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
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
import androidx.compose.ui.unit.dp

import com.velrilix.android.data.model.UserOnboardingData
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.IconButton
import com.velrilix.android.signin.ui.theme.SingleSelectButton

import com.aldavio.velrilix.R

/**
 * In this screen, user selects the grade that he wants to follow or assign.
 *
 * */

@Composable
fun InputGradeScreen(
    userOnboardingData: UserOnboardingData,
    selectedGrade: UserOnboardingData.Grade?,
    onGradeSelected: (UserOnboardingData.Grade) -> Unit,
    onNextPressed: () -> Unit,
    onBackPressed: () -> Unit
) {
    Scaffold {
        // The Scaffold's inner padding is applied here so the content stays clear of any space the
        // Scaffold reserves.
        Surface(modifier = Modifier.fillMaxSize().padding(it)) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        top = AppDimensions.screenMarginTop * 3,
                        bottom = AppDimensions.screenMarginSide
                    ),
                verticalArrangement = Arrangement.Top
            ) {
                // Only the Student role gets the student wording; every other role, whatever its
                // type, falls through to the teacher strings.
                val inputGradeQuestionTitle = stringResource(
                    if (userOnboardingData.role is UserOnboardingData.OnboardingUserRole.Student) {
                        R.string.inputGradeStudentTitle
                    } else R.string.inputGradeTeacherTitle
                )
                Text(
                    text = inputGradeQuestionTitle,
                    modifier = Modifier
                        .padding(horizontal = AppDimensions.screenMarginSide),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.headlineSmall
                )

                // This uses the same role test as the title, so the title and body always come
                // from the same pair; a change to one check should be made to both.
                val inputGradeQuestionBody = stringResource(
                    if (userOnboardingData.role is UserOnboardingData.OnboardingUserRole.Student) {
                        R.string.inputGradeStudentBody
                    } else R.string.inputGradeTeacherBody
                )
                Text(
                    text = inputGradeQuestionBody,
                    modifier = Modifier
                        .padding(
                            horizontal = AppDimensions.screenMarginSide,
                            vertical = AppDimensions.marginMedium
                        ),
                    style = MaterialTheme.typography.bodyMedium
                )

                // The 0.2 and 1 weights split the Column's leftover height in a 1:5 ratio after
                // the texts and grid are measured. For example, with 120dp spare, 20dp goes above
                // the grid and 100dp above the arrow row, which pushes the arrows to the bottom.
                Spacer(modifier = Modifier.weight(0.2f))
                // Adaptive(400.dp) fits as many columns as the width allows, each at least 400dp
                // wide. A 390dp-wide phone gets one column, and an 800dp-wide screen gets two
                // columns of 400dp.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(400.dp),
                    modifier = Modifier.padding()
                ) {
                    // The button order follows the declaration order of the Grade enum, and each
                    // button reads its label from that value's stringRes.
                    UserOnboardingData.Grade.values().forEach {
                        item {
                            // A button is highlighted only when its grade equals selectedGrade, so
                            // a null selection leaves every button unhighlighted.
                            SingleSelectButton(
                                text = stringResource(it.stringRes),
                                onClick = {
                                    onGradeSelected(it)
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = AppDimensions.screenMarginSide,
                                        end = AppDimensions.screenMarginSide,
                                        bottom = AppDimensions.marginLarge
                                    ),
                                selected = selectedGrade == it
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.weight(1f))

                Row(
                    modifier = Modifier
                        .align(alignment = Alignment.CenterHorizontally)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // Both arrow buttons draw ic_arrow_back, and the next one is turned 180
                    // degrees.
                    IconButton(
                        modifier = Modifier
                            .padding(
                                horizontal = AppDimensions.screenMarginSide,
                                vertical = AppDimensions.marginLarge
                            ),
                        onClick = {
                            onBackPressed()
                        },
                        contentDescription = stringResource(R.string.backButtonDescription),
                        iconDrawable = R.drawable.ic_arrow_back
                    )

                    Spacer(modifier = Modifier.weight(1f))

                    // Rotation is applied before the padding, so the whole padded button turns as
                    // one piece. Because the padding is symmetric, the button keeps the same
                    // footprint and only the arrow direction flips.
                    IconButton(
                        modifier = Modifier
                            .rotate(180f)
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


@Preview
@Composable
private fun InputGradeScreenPreview() {
    AppTheme {

    }
}
