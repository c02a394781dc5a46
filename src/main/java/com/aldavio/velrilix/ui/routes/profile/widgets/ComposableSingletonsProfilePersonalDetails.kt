/*
 * Holds a composable lambda that renders ProfilePersonalDetails with fixed sample arguments and an
 * empty callback, so it can be shown without live data.
 */
package com.aldavio.velrilix.ui.routes.profile.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.velrilix.android.data.model.User

// Preview content for ProfilePersonalDetails with a verified user.
internal object ComposableSingletonsProfilePersonalDetailsKt {
  val previewContent: @Composable () -> Unit = { ->
    ProfilePersonalDetails(Modifier, User.Verification(true, null, emptyList()), "User Name", "1234567890", {});
  }
}
