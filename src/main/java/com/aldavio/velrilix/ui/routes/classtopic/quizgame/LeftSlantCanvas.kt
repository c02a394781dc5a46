/*
 * Fills a white shape with a straight left edge and a right edge that slants from three quarters
 * of the width at the top to the full width at the bottom.
 */
package com.aldavio.velrilix.ui.routes.classtopic.quizgame

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill

internal object LeftSlantCanvas : Function1<DrawScope, Unit> {
    override fun invoke(canvas: DrawScope) {
        val slantedEdgePath = Path().apply {
                moveTo(0f, 0f)
                lineTo(canvas.size.width * SLANT_DIMEN_PERCENT, 0f)
                // With a width of 400, the top edge stops at x 300.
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

    private const val SLANT_DIMEN_PERCENT = 0.75f
}
