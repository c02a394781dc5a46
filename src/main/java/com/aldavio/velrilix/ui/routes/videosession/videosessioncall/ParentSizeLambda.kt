/*
 * Writes each reported size into the shared state, so readers of that state recompose with the
 * latest parent size.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

class ParentSizeLambda (
    private val parentSize: MutableState<IntSize>
) : Function1<IntSize, Unit> {
    override fun invoke(newSize: IntSize) {
        parentSize.value = newSize
    }
}
