// Stand-in for the Stream Video SDK's ParticipantState. A participant here is only the local user
// (no media tracks exist); its video is a plain description that VideoRenderer draws as a box.
package io.getstream.video.android.core

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ParticipantState internal constructor(internal val userId: String, video: Video?) {
    internal val videoFlow = MutableStateFlow(video)
    val video: StateFlow<Video?> = videoFlow

    /** What VideoRenderer shows for a participant: whose camera it is and whether it is on. */
    data class Video(val userId: String, val enabled: Boolean)
}
