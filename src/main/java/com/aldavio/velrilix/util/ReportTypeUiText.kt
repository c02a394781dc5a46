package com.aldavio.velrilix.util

import com.velrilix.android.data.cloud.request.ReportRequest.ReportType

/**
 * The name of a reported item as the report dialog shows it in its title ("Report %1$s").
 */
fun reportTypeUiText(reportType: ReportType): String = when (reportType) {
    // The when has no else branch, so a new ReportType won't compile until it gets a label.
    ReportType.POST -> "post"
    ReportType.QUESTION -> "question"
    ReportType.NOTE -> "note"
    ReportType.COMMENT -> "comment"
    ReportType.SCHOOL_MESSAGE -> "message"
    ReportType.SKILLTASK -> "skill task"
    ReportType.USER -> "user"
}
