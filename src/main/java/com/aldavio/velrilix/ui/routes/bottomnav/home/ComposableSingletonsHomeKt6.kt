/*
 * Draws one `ClassCard` for a student renamed to "User Name". The sample `UserClass` has a name, a
 * bio, an image URL, `Grade.Eighth` and a teacher, and all five of its lists are empty.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home

import androidx.compose.runtime.Composable

import com.velrilix.android.data.model.Grade
import com.velrilix.android.data.model.SimpleUser
import com.velrilix.android.data.model.User
import com.aldavio.velrilix.ui.routes.bottomnav.home.widgets.ClassCard

// Class card filled with sample data and a no-op callback.
internal object ComposableSingletonsHomeKt6 {
  @Composable
  operator fun invoke() {
      // `UserClass` and `SimpleUser` take their values by position, so the two zeros, the grade
      // and the teacher must stay in constructor order. The trailing callback ignores both of its
      // arguments.
      ClassCard(User.Student.empty().copy(name = "User Name"),
          User.UserClass("", "Name", "BIO", 0, 0,
          "https://i.stack.imgur.com/aakut.png", Grade.Eighth, SimpleUser("",
          "Teacher Name", "", null, "publicId"), emptyList(),
          emptyList(), emptyList(), emptyList(), emptyList()), { _, _ -> })
  }
}
