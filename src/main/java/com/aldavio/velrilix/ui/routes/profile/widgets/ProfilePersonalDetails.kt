/*
 * Renders a profile section with a heading, a tappable card showing the user's verification state,
 * and two icon-and-text rows for name and phone number. The composable takes plain values and a
 * click callback rather than holding state, so the caller decides what a tap on the card does. The
 * verification text is resolved once at the top through a private extension that picks one of
 * three string resources. Spacing and corner radius come from AppDimensions and colors from the
 * Material theme.
 */
package com.aldavio.velrilix.ui.routes.profile.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.aldavio.velrilix.R

@Composable
fun ProfilePersonalDetails(
    modifier: Modifier,
    verification: User.Verification,
    name: String,
    phoneNumber: String,
    onVerificationStatusClicked: () -> Unit,
) {
    // Resolved before the layout because the extension is itself composable and reads string
    // resources; it runs again on each recomposition, so a new verification value or a locale
    // change updates the card text.
    val verificationText = verification.getTextFromVerification()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.profilePersonalDetailsLabel),
            style = MaterialTheme.typography.titleMedium
        )
        // The top padding is applied before background, so the large margin sits outside the
        // tinted rounded area rather than inside it.
        Box(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = AppDimensions.marginLarge)
                .background(
                    color = MaterialTheme.colorScheme.surfaceContainerHigh,
                    shape = RoundedCornerShape(AppDimensions.roundRectangleRadius)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Because this Column has no width modifier, its tap area covers only its content plus
            // padding, not the full card width; clickable comes before padding, so the padded
            // margin is part of the tappable region.
            Column(
                modifier = Modifier
                    .clickable { onVerificationStatusClicked() }
                    .padding(AppDimensions.marginLarge),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    stringResource(id = R.string.profilePersonalDetailsVerificationStatusLabel),
                    style = MaterialTheme.typography.headlineSmall,
                )
                Text(
                    text = verificationText,
                    modifier = Modifier.padding(top = AppDimensions.marginLarge),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppDimensions.marginLarge),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 48.dp end padding is what separates the icon from the text; the align call
            // repeats the row's own vertical centering.
            Image(
                painter = painterResource(R.drawable.ic_account_circle),
                modifier =
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 48.dp),
                contentDescription =
                stringResource(id = R.string.profilePersonalDetailsAccountNameIconDescription),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
            )
            // The bottom padding enlarges the text's box, so under vertical centering the name
            // sits slightly higher than the icon's center.
            Text(
                text = name,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.padding(bottom = AppDimensions.marginLarge)
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppDimensions.marginLarge),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter =
                painterResource(R.drawable.ic_call),
                modifier =
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 48.dp),
                contentDescription =
                stringResource(id = R.string.profilePersonalDetailsAccountNameIconDescription),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
            )
            // Unlike the name, the number has no bottom padding, so it is centered exactly against
            // its icon.
            Text(
                text = phoneNumber,
                modifier = Modifier,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Verified wins whatever reason is stored; otherwise a non-empty reason yields the not-verified
 * string with that reason passed as its format argument, and a null or empty reason yields the
 * pending string. For example, verified false with reason "expired" gives the not-verified text
 * with "expired" filled in.
 */
@Composable
private fun User.Verification.getTextFromVerification(): String {
    return if (verified) {
        stringResource(R.string.profilePersonalDetailsVerificationStatusVerified)
    } else {
        verificationFailedReason.let { failedReason ->
            if (!failedReason.isNullOrEmpty()) {
                stringResource(
                    id = R.string.profilePersonalDetailsVerificationStatusNotVerified,
                    failedReason
                )
            } else {
                stringResource(R.string.profilePersonalDetailsVerificationStatusPending)
            }
        }
    }
}

@Composable
fun ProfileDetailsDefaultPreview() {
    AppTheme {

    }
}
