/*
 * Holds a single composable lambda that draws nothing when invoked.
 */
package com.aldavio.velrilix.ui.routes.onboarding

import androidx.compose.runtime.Composable

@Suppress("ktlint")
object `ComposableSingletons$AllowLocationRouteKt` {
  @JvmField
  val emptyContent: @Composable () -> Unit = {
  }
}
