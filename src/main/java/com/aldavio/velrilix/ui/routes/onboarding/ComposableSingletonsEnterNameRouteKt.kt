package com.aldavio.velrilix.ui.routes.onboarding

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Suppress("ktlint")
object `ComposableSingletons$EnterNameRouteKt` {
  /**
   * Each entered name shows a short Toast echoing the new value, so input can be seen without any
   * state holder.
   */
  @JvmField
  val previewContent: @Composable () -> Unit = {
      val context = LocalContext.current
      EnterNameScreen(
        nameInput = "name",
        onNameEntered = { name ->
          Toast.makeText(context, "Got: $name", Toast.LENGTH_SHORT)
              .show()
        },
      )
  }
}
