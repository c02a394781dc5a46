/*
 * Builds a placement lambda that captures the measurer and measurables and, when called with a
 * placement scope, has the measurer place them in it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

fun PlacementLayoutAction(measurer: Measurer, measurables: List<Measurable>) = { scope: Placeable.PlacementScope ->
    with(measurer) { scope.performLayout(measurables) }
}
