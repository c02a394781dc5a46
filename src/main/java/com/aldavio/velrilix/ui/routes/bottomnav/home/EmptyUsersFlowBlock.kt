/*
 * Supplies a flow body emitting a single empty user list, then completing.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home

import com.velrilix.android.data.model.User

import kotlinx.coroutines.flow.FlowCollector

class EmptyUsersFlowBlock {
    suspend fun invoke(collector: FlowCollector<List<User>>) {
        collector.emit(emptyList())
    }
}
