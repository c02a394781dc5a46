/*
 * Supplies a flow body that emits one null image response, then returns without further values.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home

import com.velrilix.android.data.cloud.response.DashboardImageResponse

import kotlinx.coroutines.flow.FlowCollector

class DashboardImageFlowBlock() {
    suspend fun invoke(collector: FlowCollector<DashboardImageResponse?>) {
        collector.emit(null)
    }
}
