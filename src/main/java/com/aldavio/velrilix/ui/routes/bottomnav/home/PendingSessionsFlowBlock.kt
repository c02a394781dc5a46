/*
 * Fetches pending sessions through the view model's repository and emits exactly one list: empty
 * on error, otherwise only sessions with an allowed status.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home

import com.velrilix.android.data.cloud.response.SessionsResponse
import com.velrilix.android.data.cloud.response.UpcomingSessionsResponse
import com.velrilix.android.data.utils.LocalResult

import kotlinx.coroutines.flow.FlowCollector

class PendingSessionsFlowBlock(private val viewModel: HomeViewModel) {
    suspend fun invoke(collector: FlowCollector<List<SessionsResponse>>) {
        when(val pendingSessions = viewModel.videoSessionRepository.getPendingSessions()) {
            is LocalResult.Error -> {
                // The error is not rethrown; the collector still receives an empty list.
                collector.emit(emptyList<SessionsResponse>())
            }

            is LocalResult.Success<*> -> {
                val pendingSessionsList = (pendingSessions.data as UpcomingSessionsResponse).upcomingSessions
                collector.emit(pendingSessionsList.filter {
                    // Status is upper-cased before matching, so "approved" and "Approved" both
                    // pass; any other status is dropped.
                    it.status.uppercase() == "PENDING" || it.status.uppercase() == "APPROVED" || it.status.uppercase() == "ACCEPTED"
                })
            }
        }
    }
}
