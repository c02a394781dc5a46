/*
 * Draws one dashboard line: a small icon and a single-line label that fills the rest of the row,
 * both tinted with the same on-tertiary-fixed colour taken from the theme. The caller's modifier
 * sizes and places the whole row.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AutoResizeText
import com.velrilix.android.signin.ui.theme.onTertiaryFixedBasedOnTheme

/**
 * The modifier is applied only to the outer Row. The icon and the label build their own modifiers,
 * so a caller cannot size either of them separately.
 */
@Composable
fun HomeDashboardCardSingleItem(modifier: Modifier, imageVector: ImageVector, label: String) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // contentDescription is null, so accessibility services skip the icon and only the label
        // is announced. The icon has a fixed size of 20dp.
        Image(
            imageVector = imageVector,
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.Top),
            colorFilter = ColorFilter.tint(color = onTertiaryFixedBasedOnTheme())
        )
        // weight(1f) gives the label all the width the icon leaves over. Its line height is
        // bodyMedium's multiplied by 0.9, so a 20sp line height becomes 18sp. Text that needs more
        // than one line is cut off with an ellipsis.
        AutoResizeText(
            text = label,
            fontSize = MaterialTheme.typography.bodyMedium.fontSize,
            color = onTertiaryFixedBasedOnTheme(),
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = AppDimensions.marginMedium,
                    end = AppDimensions.marginLarge,
                    bottom = AppDimensions.marginMedium
                ),
            style = MaterialTheme.typography.bodyMedium
                .copy(
                    lineHeight = MaterialTheme.typography.bodyMedium.lineHeight * 0.9f
                ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
