package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.runtime.Stable
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Callback wrapped in a named class so that the instance can be remembered, rather than using
 * a lambda which is considered a different instance (and will prevent skipping).
 */
@Stable
private class GradientCache(
    private val onColor: ULong
) : (CacheDrawScope) -> DrawResult {
    override fun invoke(drawWithCache: CacheDrawScope): DrawResult {
        // Five evenly spaced stops keep the top half transparent; the fade starts at half height
        // and is fully coloured from three quarters down, e.g. 150 to 300 on a 400 tall layout.
        val brush = Brush.verticalGradient(
            colors = listOf(
                Color.Transparent,
                Color.Transparent,
                Color.Transparent,
                Color(onColor),
                Color(onColor)
            ),
            startY = 0f,
            endY = drawWithCache.size.height
        )
        // The brush is rebuilt only when the cache is invalidated, such as on a size change, not
        // on every draw.
        return drawWithCache.onDrawWithContent(GradientOverlay(brush))
    }
}
