/*
 * Supplies the italic icon content that ComposableSingletonsDescriptionKt wraps as italicIcon,
 * drawing the filled Material glyph with no content description.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FormatItalic
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object DescriptionItalicIcon {
  val icon: @Composable () -> Unit = {
    Icon(Icons.Default.FormatItalic, null)
  }
}
