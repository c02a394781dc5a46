/*
 * Sends a report about an item to the web service and returns the service's response as is, with
 * nothing stored locally.
 */
package com.velrilix.android.data.repository

import com.velrilix.android.data.cloud.request.ReportRequest
import com.velrilix.android.data.cloud.response.SuccessResponse
import com.velrilix.android.data.cloud.service.ReportWebService
import javax.inject.Inject

class ReportRepository @Inject constructor(
    private val reportWebService: ReportWebService
) {
    /**
     * Builds one ReportRequest from the three arguments.
     */
    suspend fun report(
        reportedItemId: String,
        reportType: ReportRequest.ReportType,
        reason: String
    ): SuccessResponse? =
        reportWebService.report(ReportRequest(reportedItemId, reportType, reason))
}
