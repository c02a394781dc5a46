/*
 * Shows a bordered card telling the user a free-class enrollment request has been sent, with a
 * button to withdraw it. The outer Box applies the screen side margins and a large bottom margin.
 * The inner Box draws a 1dp outline in the theme's medium shape. A Column stacks a title, a body
 * and a right-aligned button. The only input is the caller's callback, which the button forwards
 * clicks to.
 */
package com.aldavio.velrilix.ui.routes.userclass.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonWithLoading
import com.aldavio.velrilix.R

/**
 * Holds no state of its own, so the caller decides when the card appears and what unenrolling
 * does.
 */
@Composable
fun FreeClassEnrollmentProcess(unEnrollFromClassRequestClicked: () -> Unit) {
    Box(
        modifier = Modifier.padding(
            start = AppDimensions.screenMarginSide,
            end = AppDimensions.screenMarginSide,
            bottom = AppDimensions.marginLarge
        )
    ) {
       // The background is transparent, so the outline is the only thing that marks the card's
       // edge against what lies behind it.
       Box(
           modifier = Modifier.border(
               width = 1.dp,
               color = MaterialTheme.colorScheme.outlineVariant,
               shape = MaterialTheme.shapes.medium
           ).background(Color.Transparent)
        ) {
            // fillMaxWidth gives the button's End alignment the full card width to push against,
            // and the padding insets all four sides inside the border.
            Column(modifier = Modifier.fillMaxWidth().padding(AppDimensions.screenMarginSide)) {
                // The title and body each take marginLarge bottom padding, which spaces the three
                // elements evenly.
                Text(
                    text = stringResource(R.string.classEnrollmentFreeClassRequestSentTitle),
                    modifier = Modifier.padding(bottom = AppDimensions.marginLarge),
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    text = stringResource(R.string.classEnrollmentFreeClassRequestSentBody),
                    modifier = Modifier.padding(bottom = AppDimensions.marginLarge),
                    style = MaterialTheme.typography.bodyMedium
                )
                // The button always passes isLoading = false, so it never shows a spinner; a repeat
                // click before the parent reacts invokes the callback again.
                ButtonWithLoading(
                    modifier = Modifier
                        .padding()
                        .align(Alignment.End),
                    isLoading = false,
                    text = stringResource(R.string.unEnrollClassButton),
                    containerColor = Color.Transparent,
                    onContainerColor = MaterialTheme.colorScheme.onSurface,
                    borderColor = MaterialTheme.colorScheme.outline,
                    onClick = { unEnrollFromClassRequestClicked() },
                )
            }

        }
    }
}
