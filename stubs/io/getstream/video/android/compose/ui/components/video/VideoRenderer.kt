// Stand-in for the Stream Video SDK's VideoRenderer. There is no video track to draw: it fills its
// space with a dark box and a small label naming whose camera it stands for and whether it is on.
package io.getstream.video.android.compose.ui.components.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.ParticipantState

@Composable
fun VideoRenderer(
    call: Call,
    video: ParticipantState.Video?,
    modifier: Modifier = Modifier,
) {
    val direction by call.camera.direction.collectAsState()
    val label = when {
        video == null -> "no video"
        !video.enabled -> "${video.userId}: camera off"
        video.userId == call.user.id -> "${video.userId}: camera (${direction.name.lowercase()})"
        else -> "${video.userId}: camera"
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFF202124)),
        contentAlignment = Alignment.Center,
    ) {
        BasicText(label, style = TextStyle(color = Color.White, fontSize = 12.sp))
    }
}
