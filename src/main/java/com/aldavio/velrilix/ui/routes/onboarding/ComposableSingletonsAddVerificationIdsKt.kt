/*
 * Holds composable lambdas that render AddVerificationIdsScreen in fixed Loaded and Loading states
 * with empty callbacks; lambda_3 reuses lambda_2 inside a Surface rather than building its own
 * screen.
 */
package com.aldavio.velrilix.ui.routes.onboarding

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Suppress("ktlint")
object `ComposableSingletons$AddVerificationIdsKt` {
  @JvmField
  val lambda_1: @Composable () -> Unit = {
      AddVerificationIdsScreen(
        uiState = AddVerificationIdsViewModel.UiState.Loaded(
          role = "ID",
          schoolName = "",
        ),
        onAddVerificationId = { _,
        _ ->
        },
        onTryAddVerificationIds = {},
      )
  }

  @JvmField
  val lambda_2: @Composable () -> Unit = {
      AddVerificationIdsScreen(
        uiState = AddVerificationIdsViewModel.UiState.Loading(
          role = "ID",
          schoolName = "School Name",
        ),
        onAddVerificationId = { _,
        _ ->
        },
        onTryAddVerificationIds = {},
      )
  }

  /**
   * Passes lambda_2 as the Surface content, so the Loading screen renders on a Material3 surface
   * background.
   */
  @JvmField
  val lambda_3: @Composable () -> Unit = {
      Surface(content = lambda_2)
  }
}
