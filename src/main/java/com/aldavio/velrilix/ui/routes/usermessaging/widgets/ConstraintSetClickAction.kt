/*
 * Returns a click handler that clones the layout scope's container into a new RawConstraintSet on
 * every call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// The first snapshot seeds both start and end; later snapshots are sent through the channel.
fun ConstraintSetClickAction(
    scope: ConstraintLayoutScope,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>
): () -> Unit = {
    val set = RawConstraintSet(scope.containerObject.clone())
    if (start.value == null || end.value == null) {
        start.value = set
        // end gets the very object just stored in start, not a second clone.
        end.value = start.value
    } else {
        // trySend never suspends, and its result is ignored, so a send to a full or closed channel
        // is lost.
        channel.trySend(set)
    }
}
