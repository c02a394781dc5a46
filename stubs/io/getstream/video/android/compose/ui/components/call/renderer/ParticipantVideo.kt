// Stand-in for the Stream Video SDK's ParticipantVideo and VideoRendererStyle: draws the
// participant's video with the stand-in VideoRenderer (a labelled box); the style carries nothing.
package io.getstream.video.android.compose.ui.components.call.renderer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import io.getstream.video.android.compose.ui.components.video.VideoRenderer
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.ParticipantState

class VideoRendererStyle

@Composable
fun ParticipantVideo(
    call: Call,
    participant: ParticipantState,
    modifier: Modifier,
    style: VideoRendererStyle,
) {
    val video by participant.video.collectAsState()
    VideoRenderer(call, video, modifier)
}
