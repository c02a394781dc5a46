package com.aldavio.velrilix.ui.routes.classtopic.quizgame

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.IntRef

// Accumulates the list scroll and applies it to the header; a depth of zero keeps the header in place
internal class HeaderScrollTranslation(
    private val scrolledY: FloatRef,
    private val lazyListState: LazyListState,
    private val previousOffset: IntRef
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Adds only the change in the first item's offset since the last frame, e.g. 40 then 55
        // adds 15.
        scrolledY.element += (lazyListState.firstVisibleItemScrollOffset - previousOffset.element)
        // With depth 0 the product is always 0, so the header never moves whatever scroll is
        // accumulated.
        graphicsLayer.translationY = scrolledY.element * SCROLL_HEADER_DEPTH
        previousOffset.element = lazyListState.firstVisibleItemScrollOffset
    }

    private companion object {
        const val SCROLL_HEADER_DEPTH = 0f
    }
}
