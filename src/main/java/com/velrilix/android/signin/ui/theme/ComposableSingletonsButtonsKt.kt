/*
 * Keeps one composable lambda in an object, so it is created once and reused. The lambda builds a
 * padded column that stacks each button composable from this package. Most come in pairs where the
 * second call differs only by a false or unselected argument. Spacers sized from AppDimensions
 * separate the buttons. Every click callback is an empty lambda, so the column only renders and
 * clicks change nothing here.
 */
package com.velrilix.android.signin.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds the composable lambda that lays out every button variant in one column.
 */
@Suppress("KotlinClassName")
object `ComposableSingletons$ButtonsKt` {

    /**
     * Column with enabled and disabled variants of each button type.
     */
    internal val lambda_1 = @Composable {
        // Padding comes before wrapContentWidth, so the 8.dp inset sits outside the measured
        // content width. Children are kept at the top and start edges.
        Column(
            modifier = Modifier
                .padding(8.dp)
                .wrapContentWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The arguments are positional: a label string, an empty click handler and a modifier.
            // fillMaxWidth makes each button span the column, whose own width wraps its widest
            // child.
            PrimaryButton("Primary Button", {}, Modifier.fillMaxWidth())
            Spacer(Modifier.height(AppDimensions.marginMedium))
            // This matches the call above apart from a fourth argument of false, the only
            // difference between the two primary buttons.
            PrimaryButton("Disabled Primary Button", {}, Modifier.fillMaxWidth(), false)
            // This is the only marginLarge gap, and it separates the primary pair from the
            // secondary pair; every other gap uses marginMedium.
            Spacer(Modifier.height(AppDimensions.marginLarge))
            SecondaryButton("Secondary Button", {}, Modifier.fillMaxWidth())
            Spacer(Modifier.height(AppDimensions.marginMedium))
            SecondaryButton("Disabled Secondary Button", {}, Modifier.fillMaxWidth(), false)
            Spacer(Modifier.height(AppDimensions.marginMedium))
            // The two trailing booleans are both true here and both false in the next call, so
            // only those two combinations are shown.
            SingleSelectButton("Selection", {}, Modifier.fillMaxWidth(), true, true)
            Spacer(Modifier.height(AppDimensions.marginMedium))
            SingleSelectButton("Disabled Selection", {}, Modifier.fillMaxWidth(), false, false)
            Spacer(Modifier.height(AppDimensions.marginMedium))
            // The two loading buttons differ only in isProcessing, false and then true. Modifier
            // is passed bare, so unlike the calls above they are not stretched to full width.
            ButtonWithLoading(Modifier, isProcessing = false, "Primary Loading Button") { }
            Spacer(Modifier.height(AppDimensions.marginMedium))
            ButtonWithLoading(Modifier, isProcessing = true, "Primary Loading Button") { }
            Spacer(Modifier.height(AppDimensions.marginMedium))
            // The icon pair differs only in imageUrl and isSelected, which is true here and false
            // in the next call.
            IconButton(
                modifier = Modifier,
                onIconClicked = {},
                imageUrl = "Selection",
                isSelected = true,
            )
            Spacer(Modifier.height(AppDimensions.marginMedium))
            IconButton(
                modifier = Modifier,
                onIconClicked = {},
                imageUrl = "Disabled Selection",
                isSelected = false,
            )
            Spacer(Modifier.height(AppDimensions.marginMedium))
            // Both chips are fixed at 54 by 24 dp with the label 24, and they differ only in
            // imageUrl and isSelected.
            IconChip(
                Modifier
                    .size(54.dp, 24.dp),
                label = "24",
                imageUrl = "Selection",
                isSelected = true,
                onChipClick = {}
            )
            Spacer(Modifier.height(AppDimensions.marginMedium))
            IconChip(
                Modifier
                    .size(54.dp, 24.dp),
                label = "24",
                imageUrl = "Disabled Selection",
                isSelected = false,
                onChipClick = {}
            )
        }
    }

}
