/*
 * Holds two fixed composable lambdas that render AddProfilePhotoScreen in its Idle and Loading
 * states, with every callback a no-op.
 */
package com.aldavio.velrilix.ui.routes.onboarding

import androidx.compose.runtime.Composable

@Suppress("ktlint")
object `ComposableSingletons$AddProfilePhotoRouteKt` {
  @JvmField
  val idlePreview: @Composable () -> Unit = {
      AddProfilePhotoScreen(
        onPhotoSelected = {},
        state = AddProfilePhotoViewModel.UiState.Idle,
        onBackPressed = {},
      )
  }

  /**
   * Same screen as idlePreview, differing only in the Loading state.
   */
  @JvmField
  val loadingPreview: @Composable () -> Unit = {
      AddProfilePhotoScreen(
        onPhotoSelected = {},
        state = AddProfilePhotoViewModel.UiState.Loading,
        onBackPressed = {},
      )
  }
}
