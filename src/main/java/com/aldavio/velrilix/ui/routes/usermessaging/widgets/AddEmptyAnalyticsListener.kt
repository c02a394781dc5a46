/*
 * Each call adds one more EmptyAnalyticsListener to the given ExoPlayer, so repeated calls stack
 * listeners.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import androidx.media3.exoplayer.ExoPlayer

object AddEmptyAnalyticsListener : (ExoPlayer) -> Unit {
    override fun invoke(thisVideoPlayer: ExoPlayer) {
        thisVideoPlayer.addAnalyticsListener(EmptyAnalyticsListener())
    }
}
