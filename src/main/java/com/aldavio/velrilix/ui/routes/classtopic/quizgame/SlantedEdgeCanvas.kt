/*
 * Fills a white shape with straight top, right and bottom edges and a left edge that slants from a
 * quarter of the width at the top to x zero at the bottom.
 */
package com.aldavio.velrilix.ui.routes.classtopic.quizgame

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill

internal object SlantedEdgeCanvas : Function1<DrawScope, Unit> {
    override fun invoke(canvas: DrawScope) {
        val slantedEdgePath = Path().apply {
            // With a width of 400, the top edge starts at x 100.
            moveTo(canvas.size.width * TOP_SLANT_DIMEN_PERCENT, 0f)
            lineTo(canvas.size.width, 0f)
            lineTo(canvas.size.width, canvas.size.height)
            lineTo(0f, canvas.size.height)
            close()
        }
        canvas.drawPath(
            path = slantedEdgePath,
            color = Color.White,
            style = Fill
        )
    }

    private const val TOP_SLANT_DIMEN_PERCENT = 0.25f
}
