/*
 * Moves a layer vertically as the list scrolls. It adds each change in the first visible item's
 * scroll offset to a shared float and scales that sum by a depth factor.
 */
package com.aldavio.velrilix.ui.routes.classtopic.quizgame

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.IntRef

// Parallax: shifts the section by half of the accumulated list scroll
internal class MidSectionScrollTranslation(
    private val scrolledY: FloatRef,
    private val lazyListState: LazyListState,
    private val previousOffset: IntRef
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        scrolledY.element += (lazyListState.firstVisibleItemScrollOffset - previousOffset.element)
        graphicsLayer.translationY = scrolledY.element * SCROLL_MID_HEADER_DEPTH
        // This must run after the delta is taken. Example: a previous offset of 10 and a current
        // offset of 40 add 30, which moves the layer by 15.
        previousOffset.element = lazyListState.firstVisibleItemScrollOffset
    }

    private companion object {
        const val SCROLL_MID_HEADER_DEPTH = 0.5f
    }
}
