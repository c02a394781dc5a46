package com.aldavio.velrilix.ui.routes.onboarding

import androidx.compose.runtime.Composable
import com.velrilix.android.data.model.UserOnboardingData
import com.velrilix.android.data.model.UserOnboardingData.OnboardingUserRole

@Suppress("ktlint")
object `ComposableSingletons$InputRoleRouteKt` {
  /**
   * The onboarding data carries no role, and Student is passed through onSetRole; the grade and
   * subject setters are no-ops.
   */
  @JvmField
  val lambda_1: @Composable () -> Unit = {
      InputGradeScreen(
        onboardingData = UserOnboardingData(
          publicId = "publicId",
          id = "ID",
          name = "Some Name",
        ),
        onSetRole = OnboardingUserRole.Student(),
        onSetGrades = {},
        onSetSubjects = {},
        onSetStudentGrade = {},
      )
  }
}
