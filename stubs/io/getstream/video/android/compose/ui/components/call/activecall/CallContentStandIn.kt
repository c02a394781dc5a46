// Stand-in for the Stream Video SDK's CallContent and DefaultPictureInPictureContent (called by the
// copied fragment ComposableSingletons$CallContentKt): an app bar over one labelled box per
// participant. The file is not named CallContent.kt so that the Compose compiler never generates a
// second ComposableSingletons$CallContentKt beside the committed one.
package io.getstream.video.android.compose.ui.components.call.activecall

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import io.getstream.video.android.compose.theme.VideoTheme
import io.getstream.video.android.compose.ui.components.call.CallAppBar
import io.getstream.video.android.compose.ui.components.call.renderer.ParticipantVideo
import io.getstream.video.android.compose.ui.components.call.renderer.VideoRendererStyle
import io.getstream.video.android.compose.ui.components.video.VideoRenderer
import io.getstream.video.android.core.Call

@Composable
fun CallContent(call: Call) {
    val participants by call.state.participants.collectAsState()
    Column(Modifier.fillMaxSize().background(VideoTheme.colors.appBackground)) {
        CallAppBar(call)
        if (participants.isEmpty()) {
            VideoRenderer(call, null, Modifier.weight(1f))
        }
        participants.forEach { participant ->
            ParticipantVideo(call, participant, Modifier.weight(1f), VideoRendererStyle())
        }
    }
}

@Composable
fun DefaultPictureInPictureContent(call: Call) {
    val me by call.state.me.collectAsState()
    val local = me
    if (local != null) {
        ParticipantVideo(call, local, Modifier.fillMaxSize(), VideoRendererStyle())
    } else {
        VideoRenderer(call, null, Modifier.fillMaxSize())
    }
}
