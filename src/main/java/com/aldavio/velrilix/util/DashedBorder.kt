/*
 * Draws a dashed rounded-rectangle outline behind the content, converting the stroke width and
 * corner radius from dp to pixels at draw time.
 */
package com.aldavio.velrilix.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

/**
 * Draws a dashed rounded-rectangle outline around the content.
 */
fun Modifier.dashedBorder(strokeWidth: Dp, color: Color, cornerRadiusDp: Dp): Modifier =
    drawBehind {
        // The conversion uses the current density, so the dash lengths below scale with the
        // screen.
        val strokeWidthPx = strokeWidth.toPx()
        val cornerRadiusPx = cornerRadiusDp.toPx()
        // Dash and gap are each ten times the stroke width: a 2dp stroke at density 2 gives 4px
        // width and 40px dashes with 40px gaps. The stroke is centered on the bounds' edge, so
        // half of it lies outside the content.
        drawRoundRect(
            color = color,
            style = Stroke(
                width = strokeWidthPx,
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f * strokeWidthPx, 10f * strokeWidthPx), 0f)
            ),
            cornerRadius = CornerRadius(cornerRadiusPx)
        )
    }
