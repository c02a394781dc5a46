/*
 * Runs the ConstraintLayout measurer's placement step as a plain placement lambda, so a layout
 * block can receive this object instead of an inline lambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.aldavio.velrilix.ui.routes.userclass.widgets

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasureLayout(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placeableScope: Placeable.PlacementScope) {
        // with(measurer) brings Measurer's member extension performLayout into scope; it is called
        // on placeableScope with the measurables.
        with(measurer) { placeableScope.performLayout(measurables) }
    }
}
