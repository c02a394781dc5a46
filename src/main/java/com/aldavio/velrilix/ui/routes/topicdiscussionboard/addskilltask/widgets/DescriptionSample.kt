/*
 * Holds the preview content wrapped as descriptionSample. It renders Description over a fresh,
 * empty RichTextState and passes 200.dp and 100 as the remaining arguments.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.mohamedrejeb.richeditor.model.RichTextState

internal object DescriptionSample {
  val content: @Composable () -> Unit = {
    Description(RichTextState(), 200.dp, 100)
  }
}
