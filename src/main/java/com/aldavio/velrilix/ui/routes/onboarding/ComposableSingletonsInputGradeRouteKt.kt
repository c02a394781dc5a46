package com.aldavio.velrilix.ui.routes.onboarding

import androidx.compose.runtime.Composable
import com.velrilix.android.data.model.UserOnboardingData
import com.velrilix.android.data.model.UserOnboardingData.OnboardingUserRole

@Suppress("ktlint")
object `ComposableSingletons$InputGradeRouteKt` {
  /**
   * Teacher role with the second positional argument passed as null; the callbacks ignore their
   * input.
   */
  @JvmField
  val previewContent: @Composable () -> Unit = {
      InputGradeScreen(
        userOnboardingData = UserOnboardingData(
          publicId = "publicId",
          userId = "id",
          name = "Some Name",
          role = OnboardingUserRole.Teacher(),
        ),
        null,
        onGradeSelected = {},
        onNextPressed = {},
        onBackPressed = {},
      )
  }
}
