/*
 * Renders a full-screen debug page with a small body text near the top and a sign-out button at
 * the bottom, and hands button taps to the caller. DebugScreen builds the layout, SignOutButton
 * wraps the themed PrimaryButton with this screen's margins, and DefaultPreview shows the screen
 * inside AppTheme with a no-op callback.
 */
package com.aldavio.velrilix.ui.routes.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.aldavio.velrilix.R

@Composable
fun DebugScreen(onSignInClicked: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxSize(),
    ) {
        Box (contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        top = AppDimensions.screenMarginTop * 3,
                        bottom = AppDimensions.screenMarginSide,
                    ),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(text = stringResource(R.string.debugBody),
                    modifier = Modifier.padding(horizontal = AppDimensions.screenMarginSide),
                    style = MaterialTheme.typography.bodySmall)
                // The weighted spacer takes all leftover height, which pushes the text to the top
                // and the button to the bottom; Arrangement.Bottom has no free space left to
                // arrange.
                Spacer(modifier = Modifier.weight(1f))
                Spacer(modifier = Modifier.paddingFromBaseline(top = AppDimensions.marginLarge))

                SignOutButton(onSignInClicked = onSignInClicked)
            }
        }
    }
}

/**
 * Only the start, top and end are padded, so the Column's bottom padding sets the gap below the
 * button.
 */
@Composable
private fun SignOutButton(
    onSignInClicked: () -> Unit,
) {
    PrimaryButton(
        text = stringResource(R.string.signOutButton),
        onClick = { onSignInClicked() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppDimensions.screenMarginSide,
                top = AppDimensions.marginLarge,
                end = AppDimensions.screenMarginSide
            ),
    )
}


@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    AppTheme {
        // The empty callback lets the preview render without any sign-out handling.
        DebugScreen(onSignInClicked = {})
    }
}
