/*
 * Keeps four composable lambdas as object fields, each wrapped once by composableLambdaInstance
 * and cast to a FunctionN type whose last two parameters are the Composer and an Int. The video
 * renderer takes modifier, call, participant and style, then passes them to ParticipantVideo in
 * the order call, participant, modifier, style. The other three render picture-in-picture content
 * for a given call, render nothing, and preview CallContent with a mock call.
 */
package io.getstream.video.android.compose.ui.components.call.activecall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import io.getstream.video.android.compose.ui.components.call.renderer.ParticipantVideo
import io.getstream.video.android.compose.ui.components.call.renderer.VideoRendererStyle
import io.getstream.video.android.core.Call
import io.getstream.video.android.core.ParticipantState
import io.getstream.video.android.mock.getMockCall

/* compiled from: CallContent.kt */
@Suppress("UNCHECKED_CAST")
public object `ComposableSingletons$CallContentKt` {

    // Default renderer for a single participant's video
    internal val lambda_1: Function6<Modifier, Call, ParticipantState, VideoRendererStyle, Composer, Int, Unit> =
        composableLambdaInstance(
            -1966136204,
            false,
            @Composable { videoModifier: Modifier, videoCall: Call, videoParticipant: ParticipantState, videoStyle: VideoRendererStyle ->
                ParticipantVideo(videoCall, videoParticipant, videoModifier, videoStyle)
            },
        ) as Function6<Modifier, Call, ParticipantState, VideoRendererStyle, Composer, Int, Unit>

    // Default picture-in-picture content
    internal val lambda_2: Function3<Call, Composer, Int, Unit> = composableLambdaInstance(
        -1223850880,
        false,
        @Composable { it: Call ->
            DefaultPictureInPictureContent(it)
        },
    ) as Function3<Call, Composer, Int, Unit>

    // Empty content
    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -672471253,
        false,
        @Composable {
        },
    ) as Function2<Composer, Int, Unit>

    // Preview of the call content with a mock call
    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(
        983357785,
        false,
        @Composable {
            // The call comes from getMockCall, so this preview renders CallContent without any
            // call created by the app.
            CallContent(getMockCall())
        },
    ) as Function2<Composer, Int, Unit>
}
