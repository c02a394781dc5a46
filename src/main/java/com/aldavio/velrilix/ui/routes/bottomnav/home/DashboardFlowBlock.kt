/*
 * Supplies a flow body that emits a single null dashboard to its collector, then completes.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home

import com.velrilix.android.data.model.Dashboard

import kotlinx.coroutines.flow.FlowCollector

class DashboardFlowBlock() {
    suspend fun invoke(collector: FlowCollector<Dashboard?>) {
        collector.emit(null)
    }
}
