/*
 * Holds composable lambdas for the home screen as vals on a singleton object, so each is created
 * once and the same instance is reused on every recomposition. Its members supply spacers for lazy
 * lists, a staggered-grid item showing the community label, and a notification bell for a box
 * slot.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.velrilix.android.signin.ui.theme.AppDimensions

internal object HomeScreenComposableSingletons {

  /**
   * An empty Spacer has no size of its own, so its start padding alone gives it a width of one
   * side screen margin.
   */
  val leadingSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.padding(start = AppDimensions.screenMarginSide))
  }

  /**
   * Same body as leadingSpacer but a separate instance, so each caller keeps its own object.
   */
  val trailingSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.padding(start = AppDimensions.screenMarginSide))
  }

  val communityLabelItem: @Composable LazyStaggeredGridItemScope.() -> Unit = {
    CommunityLabel(modifier = Modifier.padding(top = AppDimensions.marginLarge))
  }

  /**
   * A null contentDescription means accessibility services skip the icon, and the onSurface tint
   * makes it follow the current color scheme.
   */
  val bellIcon: @Composable BoxScope.() -> Unit = {
    Icon(
      Icons.Outlined.Notifications,
      contentDescription = null,
      tint = MaterialTheme.colorScheme.onSurface
    )
  }
}
