/*
 * Plays a Lottie animation from a raw resource a given number of times. It reports the end of
 * playback to the caller through a callback.
 */
package com.aldavio.velrilix.ui.routes.onboarding

import androidx.annotation.RawRes
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun LottieIcon(
    modifier: Modifier,
    @RawRes resourceId: Int,
    iterations: Int = 1,
    contentScale: ContentScale = ContentScale.Crop,
    onAnimationFinished: () -> Unit = { }
) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(resId = resourceId),
    )
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = iterations,
    )

    // This check runs during composition, so the callback is called on every recomposition while
    // progress is 1.0, not just once.
    if (progress == 1.0f) onAnimationFinished()

    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier.sizeIn(maxHeight = 150.dp),
        contentScale = contentScale
    )
}
