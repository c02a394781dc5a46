/*
 * Supplies the bold icon content that ComposableSingletonsDescriptionKt wraps as boldIcon, drawing
 * the filled Material glyph with no content description.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FormatBold
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object DescriptionBoldIcon {
  val icon: @Composable () -> Unit = {
    Icon(Icons.Default.FormatBold, null)
  }
}
