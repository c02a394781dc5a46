/*
 * Holds four text-formatting Material icons (bold, italic, bulleted list, text format) as
 * composable lambdas, each created once when the object initializes, so every use shares the same
 * instance.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.FormatListBulleted
import androidx.compose.material.icons.filled.FormatBold
import androidx.compose.material.icons.filled.FormatItalic
import androidx.compose.material.icons.filled.TextFormat
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$AddEditMessageViewKt` {
  /**
   * A null contentDescription leaves the icon without a label for accessibility services, so any
   * label has to come from the surrounding control.
   */
  internal var lambda_1: @Composable () -> Unit = composableLambdaInstance(
      -957099779, false) { Icon(
      imageVector =
          Icons.Default.FormatBold,
      contentDescription = null)
  }

  /**
   * Each lambda here passes its own integer key to composableLambdaInstance, and the four keys
   * differ.
   */
  internal var lambda_2: @Composable () -> Unit = composableLambdaInstance(
      -2100367180, false) { Icon(
      imageVector =
          Icons.Default.FormatItalic,
      contentDescription = null)
  }

  /**
   * The auto-mirrored icon flips in right-to-left layouts.
   */
  internal var lambda_3: @Composable () -> Unit = composableLambdaInstance(
      -2022246091, false) { Icon(
      imageVector = Icons.AutoMirrored.Filled.FormatListBulleted,
      contentDescription = null)
  }

  /**
   * These are vars, so any reassignment changes what every later read gets.
   */
  internal var lambda_4: @Composable () -> Unit = composableLambdaInstance(
      -1944125002, false) { Icon(
      imageVector =
          Icons.Default.TextFormat,
      contentDescription = null)
  }
}
