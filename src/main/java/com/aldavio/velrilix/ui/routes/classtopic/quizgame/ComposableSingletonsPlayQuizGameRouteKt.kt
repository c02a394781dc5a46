package com.aldavio.velrilix.ui.routes.classtopic.quizgame

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
object ComposableSingletonsPlayQuizGameRouteKt {
  // Empty title for the app bar below
  @JvmField
  public val lambda_1: @Composable () -> Unit = {
  }

  /**
   * The app bar has an empty title; lambda_1 is reused as that title slot.
   */
  @JvmField
  public val lambda_2: @Composable () -> Unit = {
    TopAppBar(
      title = lambda_1,
    )
  }
}
