package com.aldavio.velrilix.ui.routes.classtopic.quizgame

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
object ComposableSingletonsPlayQuizGameRouteKt {
  // Empty title for the app bar below
  @JvmField
  public val emptyTitle: @Composable () -> Unit = {
  }

  /**
   * The app bar has an empty title; emptyTitle is reused as that title slot.
   */
  @JvmField
  public val topBar: @Composable () -> Unit = {
    TopAppBar(
      title = emptyTitle,
    )
  }
}
