package com.aldavio.velrilix.ui.routes.editprofile.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velrilix.android.data.model.User

/**
 * Holds the composable lambda that shows the edit profile screen with a sample student.
 */
object `ComposableSingletons$EditProfileScreenKt` {
  /**
   * Built once and reused on every call; shows the screen with an unverified student derived from
   * an empty one, overriding only name and verification.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
    val student = User.Student.empty().copy(
      name = "User Name",
      verification = User.Verification(
        false,
        null,
        listOf("https://picsum.photos/200/300, https://picsum.photos/200/300, https://picsum.photos/200/300")
      )
    )
    EditProfileScreen(Modifier, student)
  }
}
