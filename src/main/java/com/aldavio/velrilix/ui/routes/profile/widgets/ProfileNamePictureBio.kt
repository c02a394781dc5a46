/*
 * Draws a profile header card: a rounded, surface-colored box holding a column whose first row
 * pairs the user's picture with a message button, followed by the name and up to three optional
 * parts. The public ID, book-call button and bio each appear only when their own parameter allows
 * it. Button taps go straight to the caller's lambdas, and the composable keeps no state of its
 * own.
 */
package com.aldavio.velrilix.ui.routes.profile.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.velrilix.android.signin.ui.theme.SecondaryButton
import com.aldavio.velrilix.R

/**
 * Callers must pass a modifier, since it has no default; publicId defaults to null, which hides
 * its line.
 */
@Composable
fun ProfileNamePictureBio(
    modifier: Modifier,
    name: String,
    pictureUrl: String,
    isAuthUserProfile: Boolean,
    canBookVideoCall: Boolean,
    bio: String?,
    publicId: String? = null,

    onMessageClicked: () -> Unit,
    onBookCallClicked: () -> Unit
) {
    // The same shape is given to background so the fill follows the rounded corners instead of a
    // plain rectangle.
    val shape = RoundedCornerShape(AppDimensions.roundRectangleLargeRadius)
    Box(
        modifier = modifier
            .background(
                color = MaterialTheme.colorScheme.surfaceContainer,
                shape = shape
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Padding comes before fillMaxWidth, so the content spans the card width minus the large
        // margin on each side.
        Column(
            modifier = Modifier
                .padding(AppDimensions.marginLarge)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                UserImageView(
                    userPictureUrl = pictureUrl,
                    modifier = Modifier
                )
                // The weighted spacer takes all leftover width and pushes the button to the row's
                // right edge; widthIn keeps at least a medium gap when the picture and button
                // nearly fill the row.
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                        .widthIn(min = AppDimensions.marginMedium)
                )
                // Only the label depends on isAuthUserProfile; onMessageClicked fires the same way
                // in both cases.
                SecondaryButton(
                    text = if (isAuthUserProfile) stringResource(R.string.authProfileMessageButtonLabel) else stringResource(R.string.profileMessageButtonLabel),
                    onClick = { onMessageClicked() },
                    modifier = Modifier.padding(horizontal = AppDimensions.marginLarge)
                )
            }
            Text(
                text = name,
                modifier = Modifier.padding(top = AppDimensions.marginMedium),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge
            )

            // Public ID display
            if (!publicId.isNullOrEmpty() && !publicId.isBlank()) {
                // Reaching here means publicId is non-null and not whitespace-only, so a value
                // like "  " never produces a formatted line.
                Text(
                    text = stringResource(R.string.publicIdWithAt, publicId),
                    modifier = Modifier.padding(top = AppDimensions.marginMedium),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelMedium
                )
            }

            // When canBookVideoCall is false the whole row is left out, and the bio sits directly
            // under the name or public ID.
            if (canBookVideoCall) {
                Row(
                    modifier = Modifier.padding(
                        start = AppDimensions.marginLarge,
                        top = AppDimensions.marginLarge,
                        end = AppDimensions.marginLarge
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // fillMaxWidth stretches the button across the row, which is the column width
                    // minus the row's start and end margins.
                    PrimaryButton(
                        text = stringResource(R.string.profileBookCallButtonLabel),
                        onClick = { onBookCallClicked() },
                        modifier = Modifier
                            .padding()
                            .fillMaxWidth()
                    )
                }
            }

            // The null check smart-casts bio to String for the Text below; a whitespace-only bio
            // is skipped, so no empty block with top and bottom margins appears.
            if (!bio.isNullOrEmpty() && !bio.isBlank()) {
                Text(
                    text = bio,
                    modifier = Modifier.padding(
                        top = AppDimensions.marginLarge,
                        bottom = AppDimensions.marginLarge
                    ),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
