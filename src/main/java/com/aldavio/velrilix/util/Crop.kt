package com.aldavio.velrilix.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp

/**
 * Trims the given amount off each side of the content: the layout is measured as usual, then
 * reported smaller by twice the amount per axis and placed shifted back by the amount, so the
 * trimmed edges fall outside the bounds.
 */
fun Modifier.crop(horizontal: Dp, vertical: Dp): Modifier =
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        val horizontalPx = horizontal.roundToPx()
        val verticalPx = vertical.roundToPx()
        // Sizes are clamped at zero, so trimming more than half the content gives an empty size
        // rather than a negative one.
        layout(
            (placeable.width - horizontalPx * 2).coerceAtLeast(0),
            (placeable.height - verticalPx * 2).coerceAtLeast(0)
        ) {
            // At density 2, 8 dp is 16 px. Content 200 px wide then reports 168 px and is placed
            // at -16 px.
            placeable.placeRelative(-horizontalPx, -verticalPx)
        }
    }
