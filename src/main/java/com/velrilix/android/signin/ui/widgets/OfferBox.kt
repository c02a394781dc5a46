/*
 * Renders one selectable offer as a rounded, outlined row holding a radio button and the offer's
 * name. This composable keeps no selection state of its own. The caller passes whether the offer
 * is selected and handles onClick. Only the radio button calls onClick, so taps on the text or the
 * rest of the row do nothing.
 */
package com.velrilix.android.signin.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.velrilix.android.signin.ui.theme.AppDimensions

@Composable
fun OfferBox(modifier: Modifier, selected: Boolean, offerName: String, onClick: () -> Unit) {
    // The background and the border use the same small rounded shape, so the fill and the outline
    // corners match. The padding comes after them, so it insets the content inside the border.
    Row(
        modifier = modifier
            .background(
                MaterialTheme.colorScheme.background,
                RoundedCornerShape(AppDimensions.roundRectangleSmallRadius)
            )
            .border(
                1.dp,
                MaterialTheme.colorScheme.outlineVariant,
                RoundedCornerShape(AppDimensions.roundRectangleSmallRadius)
            )
            .padding(AppDimensions.marginLarge),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        RadioButton(
            selected = selected, onClick = onClick,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = AppDimensions.marginMedium)
        )
        // Both children centre themselves vertically, which overrides the row's top alignment. The
        // text's top and bottom padding adds height around short names.
        Text(
            text = offerName,
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    top = AppDimensions.marginSmall,
                    end = AppDimensions.marginLarge,
                    bottom = AppDimensions.marginSmall,
                )
                .align(Alignment.CenterVertically),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
