package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

/**
 * Callback wrapped in a named class so that the instance can be remembered,
 * rather than using a lambda which is considered a different instance (and will prevent skipping).
 *
 * Calculates and caches the parent column's height and width (in dp) on layout.
 */
@Stable
private class LayoutSizeListener(
    private val localDensity: Density,
    private val columnHeightPx: MutableState<Float>,
    private val columnWidthPx: MutableState<Float>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Pixel size is converted to dp and only the float value is stored, so both state fields
        // hold dp despite the Px names; e.g. 300px at density 2 stores 150.
        columnHeightPx.value = with(localDensity) { coordinates.size.height.toDp().value }
        // Width uses the same conversion; writing either state triggers recomposition of readers
        // whenever the measured size changes.
        columnWidthPx.value = with(localDensity) { coordinates.size.width.toDp().value }
    }
}
