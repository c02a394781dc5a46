/*
 * Builds a RawConstraintSet from the layout scope's current container object each time it is
 * invoked. On the first call it seeds the start and end states. Later calls send the new set
 * through the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.aldavio.velrilix.ui.routes.userclass.widgets

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet?>
) : () -> Unit {
    override fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // While either state is null, both states receive the same set; trySend does not suspend,
        // and its result is not checked.
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = start.value
        } else {
            channel.trySend(constraintSet)
        }
    }
}
