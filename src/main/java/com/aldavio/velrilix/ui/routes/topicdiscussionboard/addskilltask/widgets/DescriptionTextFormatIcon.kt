/*
 * Supplies the text-format icon content wrapped as textFormatIcon, drawing the filled Material
 * glyph without a content description, so accessibility services get no label from it.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TextFormat
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object DescriptionTextFormatIcon {
  val icon: @Composable () -> Unit = {
    Icon(Icons.Default.TextFormat, null)
  }
}
