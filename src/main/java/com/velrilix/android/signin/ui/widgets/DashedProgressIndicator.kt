/*
 * Draws a row of rounded horizontal dashes, one for each bar. The first progress bars use the
 * theme's surface color and the rest use a half-transparent copy of it.
 */
package com.velrilix.android.signin.ui.widgets

import androidx.compose.foundation.Canvas
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

@Composable
fun DashedProgressIndicator(modifier: Modifier, progress: Int, totalNumberOfBars: Int) {

    val surface = MaterialTheme.colorScheme.surface
    val half = surface.copy(alpha = 0.5f)

    // The drawing lambda is remembered on the bar count, progress and both colors, so it is
    // rebuilt only when one of them changes.
    Canvas(modifier = modifier, onDraw = remember(totalNumberOfBars, progress, surface, half) {
        {
            // Each bar gets an equal share of the width minus 5dp of padding on each side; for
            // example, 300px wide, 3 bars and 10dp = 30px gives 70px lines.
            val lineWidth = (size.width / totalNumberOfBars) - 10.dp.toPx()
            var startOffsetX = 0f

            (0 until totalNumberOfBars).forEachIndexed { index, _ ->
                val startPoint = startOffsetX + 5.dp.toPx()
                val endPoint = startPoint + lineWidth

                drawLine(
                    color = if (index < progress) surface else half,
                    start = Offset(startPoint, size.height / 2),
                    end = Offset(endPoint, size.height / 2),
                    strokeWidth = 13f,
                    cap = StrokeCap.Round
                )
                // Together with the 5dp added at the top of the loop, this leaves a 10dp gap
                // between bars.
                startOffsetX = endPoint + 5.dp.toPx()
            }
        }
    })
}
