/*
 * Keeps two composable lambdas as object fields, each wrapped once by composableLambdaInstance and
 * cast to the Function2 shape that takes a Composer and an Int. The first draws a back-arrow icon
 * for the app bar, and the second renders CallAppBar around a mock call for previews.
 */
package io.getstream.video.android.compose.ui.components.call

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import io.getstream.video.android.compose.theme.VideoTheme
import io.getstream.video.android.mock.getMockCall
import io.getstream.video.android.ui.common.R

/* compiled from: CallAppBar.kt */
@Suppress("UNCHECKED_CAST")
public object `ComposableSingletons$CallAppBarKt` {

    // Back navigation icon
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1693072896,
        false,
        @Composable {
            // The tint is read from VideoTheme.colors.callDescription when composed, and the
            // content description comes from a string resource so screen readers can announce the
            // button.
            Icon(
                painter = painterResource(id = R.drawable.stream_video_ic_arrow_back),
                contentDescription = stringResource(id = R.string.stream_video_back_button_content_description),
                tint = VideoTheme.colors.callDescription,
            )
        },
    ) as Function2<Composer, Int, Unit>

    // Preview of the app bar with a mock call
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -682374980,
        false,
        @Composable {
            CallAppBar(getMockCall())
        },
    ) as Function2<Composer, Int, Unit>
}
