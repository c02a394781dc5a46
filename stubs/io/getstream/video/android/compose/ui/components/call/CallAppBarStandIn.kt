// Stand-in for the Stream Video SDK's CallAppBar (called by the copied fragment
// ComposableSingletons$CallAppBarKt): one row with the call's type and id, no actions. The file is
// not named CallAppBar.kt so that the Compose compiler never generates a second
// ComposableSingletons$CallAppBarKt beside the committed one.
package io.getstream.video.android.compose.ui.components.call

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.getstream.video.android.compose.theme.VideoTheme
import io.getstream.video.android.core.Call

@Composable
fun CallAppBar(call: Call) {
    val color = VideoTheme.colors.callDescription
    Row(Modifier.fillMaxWidth().padding(12.dp)) {
        BasicText("${call.type}: ${call.id}", style = TextStyle(color = color, fontSize = 14.sp))
    }
}
