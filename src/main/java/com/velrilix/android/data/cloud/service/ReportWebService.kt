/*
 * Sends a report request on the IO dispatcher with a blocking Retrofit call, and returns the
 * parsed body on success or null whenever anything goes wrong.
 */
package com.velrilix.android.data.cloud.service

import com.velrilix.android.data.cloud.api.ReportApi
import com.velrilix.android.data.cloud.api.ReportEndpoints
import com.velrilix.android.data.cloud.request.ReportRequest
import com.velrilix.android.data.cloud.response.SuccessResponse
import com.velrilix.android.data.utils.LocalDispatchers
import javax.inject.Inject
import kotlinx.coroutines.withContext

class ReportWebService @Inject constructor(
    private val dispatchers: LocalDispatchers,
    private val reportApi: ReportApi,
    private val reportEndpoints: ReportEndpoints
) {
    suspend fun report(reportRequest: ReportRequest): SuccessResponse? {
        return withContext(dispatchers.io) {
            var response: SuccessResponse? = null
            try {
                // execute() blocks the calling thread until the server answers, which is why the
                // call runs inside withContext(dispatchers.io).
                val response1 = reportApi.report(
                    reportEndpoints.report,
                    reportRequest
                ).execute()
                // A non-2xx status leaves response null, so callers cannot tell an HTTP error from
                // a thrown exception or an empty body.
                if (response1.isSuccessful)
                    response = response1.body()
            } catch (e: Exception) {
                println(e)
                e.printStackTrace()
            }
            return@withContext response
        }

    }

}
