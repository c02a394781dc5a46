package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.mohamedrejeb.richeditor.model.RichTextState

internal object ComposableSingletonsDescriptionKt5 {
  /**
   * A fresh empty RichTextState is built on each call, so edits made here are not kept.
   */
  val lambda_5: @Composable () -> Unit = {
    Description(RichTextState(), 200.dp, 100)
  }
}
