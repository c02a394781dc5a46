package com.aldavio.velrilix.ui.routes.onboarding

import androidx.compose.runtime.Composable
import com.velrilix.android.data.model.UserOnboardingData
import com.velrilix.android.data.model.UserOnboardingData.OnboardingUserRole

@Suppress("ktlint")
object `ComposableSingletons$InputRoleRouteKt` {
  /**
   * The onboarding data carries no role, and Student is passed as the selected role; the callbacks
   * are no-ops.
   */
  @JvmField
  val previewContent: @Composable () -> Unit = {
      InputRoleScreen(
        data = UserOnboardingData(
          publicId = "publicId",
          userId = "ID",
          name = "Some Name",
        ),
        role = OnboardingUserRole.Student(),
        onRoleSelected = {},
        onNextPressed = {},
        onBackPressed = {},
      )
  }
}
