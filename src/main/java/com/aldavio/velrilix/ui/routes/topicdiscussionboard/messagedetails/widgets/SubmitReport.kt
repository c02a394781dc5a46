/*
 * Function object for the report dialog's submit action: it closes the dialog, then passes the
 * message's identifier, the given reason and the report type fixed at construction to the
 * callback.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

import androidx.compose.runtime.MutableState
import com.velrilix.android.data.cloud.request.ReportRequest
import com.velrilix.android.data.model.TopicDiscussionBoard

internal class SubmitReport(
  private val message: TopicDiscussionBoard.DiscussionBoardMessage,
  private val showReportDialog: MutableState<Boolean>,
  private val onReportClicked: (String, String, ReportRequest.ReportType) -> Unit,
  private val reportType: ReportRequest.ReportType,
) : (String) -> Unit {
  override fun invoke(reason: String) {
    showReportDialog.value = false
    // A message with a null identifier still closes the dialog, but no report is sent.
    message.identifier?.let { identifier ->
      onReportClicked.invoke(
          identifier,
          reason,
          reportType,
      )
    }
  }
}
