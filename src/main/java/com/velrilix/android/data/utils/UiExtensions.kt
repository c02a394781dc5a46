package com.velrilix.android.data.utils

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.runtime.Composable

/**
 * Adds one item that spans every lane of the staggered grid, so it sits alone on its own line.
 * This suits headers and footers.
 */
fun LazyStaggeredGridScope.itemSpanningFullWidth(content: @Composable LazyStaggeredGridItemScope.() -> Unit) =
    item(span = StaggeredGridItemSpan.FullLine, content = content)
