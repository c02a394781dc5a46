// Stand-in for the Stream Video SDK's VideoTheme: provides the few colors the app and the copied
// library fragments read (appBackground, callDescription). No typography, shapes or dimensions.
package io.getstream.video.android.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

class VideoColors internal constructor(
    val appBackground: Color,
    val callDescription: Color,
)

private fun darkVideoColors() = VideoColors(
    appBackground = Color(0xFF101213),
    callDescription = Color(0xFFB4B7BB),
)

private val LocalVideoColors = staticCompositionLocalOf { darkVideoColors() }

@Composable
fun VideoTheme(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalVideoColors provides darkVideoColors(), content = content)
}

object VideoTheme {
    val colors: VideoColors
        @Composable
        @ReadOnlyComposable
        get() = LocalVideoColors.current
}
