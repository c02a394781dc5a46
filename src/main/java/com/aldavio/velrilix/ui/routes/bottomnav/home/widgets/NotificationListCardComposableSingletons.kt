/*
 * Holds the ignore and accept button labels for a notification request card as lambdas created
 * once on a singleton object.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.aldavio.velrilix.R

internal object NotificationListCardComposableSingletons {

  /**
   * The text is read from string resources during composition, so it follows the current locale.
   */
  val ignoreLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.notificationRequestIgnore))
  }

  val acceptLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.notificationRequestAccept))
  }
}
