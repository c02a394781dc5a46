/*
 * Supplies the bullet-list icon content wrapped as bulletListIcon. The auto-mirrored glyph flips
 * in right-to-left layouts, and the null description leaves it unlabeled for accessibility.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.FormatListBulleted
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object DescriptionBulletListIcon {
  val icon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Default.FormatListBulleted, null)
  }
}
