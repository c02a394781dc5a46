/*
 * Defines a flow collector that prints every Unit value it receives to standard output, under a
 * combine log prefix.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home

import kotlinx.coroutines.flow.FlowCollector

private val CombineLogCollector = object : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        println("HomeViewModel: combine: $value")
    }

}
