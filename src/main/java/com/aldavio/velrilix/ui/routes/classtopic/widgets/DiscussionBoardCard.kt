/*
 * Renders a full-width rounded card with a discussion-board message beside a primary button. A tap
 * on the card and a tap on the button both go to the same onClicked callback. The caller's
 * modifier is applied to the card, while inner spacing comes from AppDimensions. A private preview
 * shows the card inside AppTheme.
 */
package com.aldavio.velrilix.ui.routes.classtopic.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.aldavio.velrilix.R

@Composable
fun DiscussionBoardCard(
    modifier: Modifier,
    onClicked: () -> Unit
) {
    // The clip comes before clickable, so the touch ripple follows the 12dp rounded corners
    // instead of the square bounds.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable { onClicked() }
    ) {
        Row(
            modifier = Modifier
                .padding(AppDimensions.marginLarge)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Weight 1f gives the text whatever width the button leaves, so long copy wraps
            // instead of pushing the button out of the row.
            Text(
                modifier = Modifier
                    .weight(weight = 1f)
                    .padding(horizontal = AppDimensions.marginLarge)
                    .clip(RoundedCornerShape(12.dp)),
                text = stringResource(R.string.topicDiscussionBoardCardBody),
                style = MaterialTheme.typography.bodyMedium
            )

            // The minimum height keeps the button at least 28dp tall.
            PrimaryButton(
                modifier = Modifier
                    .heightIn(min = 28.dp)
                    .padding(end = AppDimensions.marginLarge),
                text = stringResource(R.string.topicDiscussionBoardCardButton),
                onClick = { onClicked() },
            )
        }
    }
}

@Preview
@Composable
private fun preview() {
    AppTheme {
        // The preview uses a bare Modifier and a no-op callback.
        DiscussionBoardCard(Modifier) {}
    }
}
