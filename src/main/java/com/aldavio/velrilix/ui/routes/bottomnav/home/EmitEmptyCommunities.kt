/*
 * Emits exactly one empty community list to the receiving flow collector.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home

import com.velrilix.android.data.model.CommunityData
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<List<CommunityData>>.emitEmptyCommunities() {
    emit(emptyList())
}
