package com.velrilix.android.signin.ui.routes.signin.widgets

import androidx.annotation.FloatRange
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private const val BackgroundOpacity = 0.25f
private val StrokeWidth = 4.dp
private val SegmentGap = 8.dp

/**
 * This is a segmented progress indicator that displays progress in segments. It shows progress
 * across horizontal segments with gaps between them. Ideal for step-based workflows, card sequences,
 * or any segmented process that benefits from clear visual breaks in the progression.
 *
 * @param progress The target progress of this progress indicator, expected between
 *                 0.0f and 1.0f, where 0.0f shows no progress and 1.0f shows complete progress.
 * @param numberOfSegments The number of segments to display in the progress indicator.
 *                         Must be a positive integer representing how many discrete steps
 *                         are available in the total progression.
 * @param modifier Modifier to be applied to the progress indicator layout. Allows customization
 *                 of size, padding, and other layout properties.
 * @param color The color of the progress segments. Defaults to white with full opacity.
 *                        Used to highlight the current progress across completed segments.
 * @param backgroundColor The color of the background line representing unfilled progress.
 *                              Usually a lighter or more transparent version of the main color.
 * @param strokeWidth The thickness of the progress bar line. Defaults to 4.dp.
 *                          Larger values create thicker, more prominent progress indicators.
 * @param segmentGap The space between progress segments. Defaults to 8.dp.
 *                         Larger values create more visible gaps between segments.
 */
@Composable
fun SegmentedProgressIndicator(
    @FloatRange(from = 0.0, to = 1.0) progress: Float,
    numberOfSegments: Int,
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    backgroundColor: Color = color.copy(alpha = BackgroundOpacity),
    strokeWidth: Dp = StrokeWidth,
    segmentGap: Dp = SegmentGap,
) {
    // Stroke width and gap are converted to pixels up front because the drawing code below works
    // in pixels, not Dp.
    val density = LocalDensity.current
    val strokeWidthPx = with(density) { strokeWidth.toPx() }
    val segmentGapPx = with(density) { segmentGap.toPx() }

    // The canvas is exactly one stroke tall and spans the full width, so segment lengths come from
    // the available width alone.
    Canvas(
        modifier =
            modifier
                .progressSemantics(progress)
                .fillMaxWidth()
                .height(strokeWidth)
                .clip(RoundedCornerShape(16.dp)),
    ) {
        // Background segments
        drawSegments(
            progress = 1f,
            color = backgroundColor,
            strokeWidth = strokeWidthPx,
            segments = numberOfSegments,
            segmentGap = segmentGapPx,
        )
        // Progress segments
        drawSegments(
            progress = progress,
            color = color,
            strokeWidth = strokeWidthPx,
            segments = numberOfSegments,
            segmentGap = segmentGapPx,
        )
    }
}

private fun DrawScope.drawSegments(
    progress: Float,
    color: Color,
    strokeWidth: Float,
    segments: Int,
    segmentGap: Float,
) {
    // The gaps are subtracted before splitting, so the segments plus the gaps between them fill
    // the width exactly.
    val availableWidth = size.width - (segments - 1) * segmentGap
    val segmentWidth = availableWidth / segments
    // The filled length counts whole gaps crossed plus the filled segment length. With a width of
    // 100, 3 segments and a gap of 8, each segment is 28. At progress 0.5 this gives 42 + 1 * 8 =
    // 50, which fills segment 0 and half of segment 1, the one starting at 36.
    val progressSpace = (segmentWidth * segments * progress + (segments * progress).toInt() * segmentGap)

    for (i in 0 until segments) {
        val segmentStartX = i * (segmentWidth + segmentGap)

        // Segments that start at or beyond the filled length are skipped. With zero segments the
        // loop never runs, so nothing is drawn.
        if (segmentStartX < progressSpace) {
            val segmentEndX =
                (segmentStartX + segmentWidth).coerceAtMost(progressSpace)
            drawLine(
                color = color,
                start = Offset(segmentStartX, size.height / 2f),
                end = Offset(segmentEndX, size.height / 2f),
                strokeWidth = strokeWidth,
            )
        }
    }
}
