/*
 * Flips the given call's camera each time it is invoked, as a no-argument callback.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall

import io.getstream.video.android.core.Call

class FlipCameraLambda(private val call: Call) : () -> Unit {
    override fun invoke() {
        call.camera.flip()
    }
}
