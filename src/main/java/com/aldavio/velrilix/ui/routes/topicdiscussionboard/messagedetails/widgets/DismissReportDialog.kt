/*
 * Function object that closes the report dialog by setting its shared visibility state to false.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

import androidx.compose.runtime.MutableState

internal class DismissReportDialog(
  private val showReportDialog: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    showReportDialog.value = false
  }
}
