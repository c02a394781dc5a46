/*
 * Builds one sample student by copying User.Student.empty() with a few filled fields, then renders
 * ProfileScreen with empty click handlers.
 */
package com.aldavio.velrilix.ui.routes.profile.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.velrilix.android.data.model.User

// Preview content for ProfileScreen with a sample student.
internal object ComposableSingletonsProfileScreenKt {
  /**
   * Only the named fields differ from the empty student; every other field keeps the value that
   * empty() gives it.
   */
  val previewContent: @Composable () -> Unit = { ->
    val student = User.Student.empty().copy(
        name = "User Name",
        bio = "I am a student, I love to learn and explore new things",
        publicId = "Mighty-321834",
        pictureUrl = "https://www.google.com/images/branding/googlelogo/1x/googlelogo_color_272x92dp.png",
        phoneNumber = "1234567890"
    );
    ProfileScreen(Modifier, student, true, onClassClicked = {}, onVerificationStatusClicked = {}, onMessageClicked = {});
  }
}
