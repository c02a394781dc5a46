/*
 * Supplies a flow body that emits one empty notification list and then completes.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home

import com.velrilix.android.data.model.Notification

import kotlinx.coroutines.flow.FlowCollector

class EmptyNotificationsFlowBlock {
    suspend fun invoke(collector: FlowCollector<List<Notification>>) {
        collector.emit(emptyList())
    }
}
