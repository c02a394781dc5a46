package com.aldavio.velrilix.ui.routes.onboarding

import androidx.compose.runtime.Composable
import com.velrilix.android.data.model.UserOnboardingData
import com.velrilix.android.data.model.UserOnboardingData.OnboardingUserRole

@Suppress("ktlint")
object `ComposableSingletons$InputGradeRouteKt` {
  /**
   * Teacher role with the second positional argument passed as null; all three setters ignore
   * their input.
   */
  @JvmField
  val lambda_1: @Composable () -> Unit = {
      InputGradeScreen(
        onboardingData = UserOnboardingData(
          publicId = "publicId",
          id = "id",
          name = "Some Name",
          role = OnboardingUserRole.Teacher(),
        ),
        null,
        onSetGrades = {},
        onSetSubjects = {},
        onSetStudentGrade = {},
      )
  }
}
