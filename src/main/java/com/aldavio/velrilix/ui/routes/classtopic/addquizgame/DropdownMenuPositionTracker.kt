/*
 * Layout callback that copies a node's size, its offset within its parent and its offset within
 * the window into three states supplied by the caller, overwriting them on every call. Its
 * (LayoutCoordinates) -> Unit shape matches the callback that Modifier.onGloballyPositioned takes.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.IntSize

internal class DropdownMenuPositionTracker(
    private val dropdownMenuSize: MutableState<IntSize>,
    private val dropdownMenuPosition: MutableState<Offset>,
    private val dropdownMenuGlobalPosition: MutableState<Offset>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        dropdownMenuSize.value = layoutCoordinates.size
        // Both offsets are in pixels; the parent offset ignores where the parent sits, while the
        // window offset includes it.
        dropdownMenuPosition.value = layoutCoordinates.positionInParent()
        dropdownMenuGlobalPosition.value = layoutCoordinates.positionInWindow()
    }
}
