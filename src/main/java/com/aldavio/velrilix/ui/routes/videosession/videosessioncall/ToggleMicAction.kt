/*
 * Flips the shared mic-on flag on each invocation. MicStateIcon reads this flag to choose its
 * icon.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

import androidx.compose.runtime.MutableState

class ToggleMicAction(
    private val micOn: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        micOn.value = !micOn.value
    }
}
