/*
 * Fills a white trapezoid whose top edge covers only the middle half of the width and whose bottom
 * covers all of it, which cuts both upper corners diagonally.
 */
package com.aldavio.velrilix.ui.routes.classtopic.quizgame

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill

internal object DoubleSlantCanvas : Function1<DrawScope, Unit> {
    override fun invoke(canvas: DrawScope) {
        val slantedEdgePath = Path().apply {
            moveTo(canvas.size.width * TOP_SLANT_DIMEN_PERCENT, 0f)
            lineTo(canvas.size.width * BOTTOM_SLANT_DIMEN_PERCENT, 0f)
            // Example: a 400 by 100 area gives a top edge from x 100 to 300, with the sides
            // sloping out to x 0 and 400 at the bottom.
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
    private const val BOTTOM_SLANT_DIMEN_PERCENT = 0.75f
}
