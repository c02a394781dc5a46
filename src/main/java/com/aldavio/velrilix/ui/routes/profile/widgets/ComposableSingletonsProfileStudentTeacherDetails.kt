/*
 * Holds a composable lambda that renders ProfileStudentTeacherDetails with fixed grade, role and
 * location values, for display without live data.
 */
package com.aldavio.velrilix.ui.routes.profile.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.velrilix.android.data.model.Grade
import com.velrilix.android.data.model.Location
import com.velrilix.android.data.model.User

// Preview content for ProfileStudentTeacherDetails for an eighth-grade student.
internal object ComposableSingletonsProfileStudentTeacherDetailsKt {
  /**
   * The 16 dp padding is added to the modifier here, so it surrounds the whole details widget.
   */
  val previewContent: @Composable () -> Unit = { ->
    ProfileStudentTeacherDetails(Modifier.padding(16.dp), Grade.Eighth, User.Role.Student, Location("1.0", "1.0"));
  }
}
