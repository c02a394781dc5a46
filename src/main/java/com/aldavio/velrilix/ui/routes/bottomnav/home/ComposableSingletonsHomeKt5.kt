/*
 * Draws `HomeScreen` once with a student renamed to "User Name" and community data holding a
 * single post titled "Title of post". Lists are empty and the second and third arguments are null.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home

import androidx.compose.runtime.Composable

import com.velrilix.android.data.model.CommunityData
import com.velrilix.android.data.model.CommunityPost
import com.velrilix.android.data.model.User
import com.aldavio.velrilix.ui.routes.bottomnav.home.widgets.HomeScreen

// Home screen filled with sample data and no-op callbacks.
internal object ComposableSingletonsHomeKt5 {
  @Composable
  operator fun invoke() {
      // All arguments are positional, so their order must follow `HomeScreen`'s parameter list.
      // Each two-parameter lambda must sit where `HomeScreen` expects a callback taking two
      // values.
      HomeScreen(User.Student.empty().copy(name = "User Name"), null, null, CommunityData(listOf(
          CommunityPost().copy(title = "Title of post")),
      emptyList()), emptyList(),
          { }, {
      }, {
      }, {
      }, {
      }, { }, emptyList(), { _, _ -> }, {
          // The parameters on this line belong to the lambda opened on the line above, giving one
          // two-argument callback.
          _, _ ->
      }, { _ -> }, { _, _ -> }, { },
      { })
  }
}
