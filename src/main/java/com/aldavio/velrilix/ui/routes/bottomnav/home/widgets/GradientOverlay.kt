package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Draw the content and then draw the gradient in [BlendMode.Multiply] over top of it.
 *
 * Callback wrapped in a named class so that the instance can be remembered, rather than using
 * a lambda which is considered a different instance (and will prevent skipping).
 */
@Stable
internal class GradientOverlay(
    private val gradient: Brush
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        // Content must be drawn first, because Multiply blends the gradient against what is
        // already on the canvas.
        drawScope.drawContent()
        // Transparent stops leave content unchanged under Multiply, while the coloured stops
        // darken toward the tinted colour.
        drawScope.drawRect(brush = gradient, blendMode = BlendMode.Multiply)
    }
}
