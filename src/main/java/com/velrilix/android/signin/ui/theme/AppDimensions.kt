/*
 * Holds fixed Dp sizes for spacing, screen insets, touch targets, corner radii and divider
 * thickness, kept as read-only values in one object with no state and no required call order.
 */
package com.velrilix.android.signin.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object AppDimensions {
    val tileRadius: Dp = 12.dp
    val marginSmall: Dp = 4.dp
    val marginMedium: Dp = 8.dp
    val marginLarge: Dp = 16.dp
    val marginXLarge: Dp = 24.dp
    val marginXXLarge: Dp = 42.dp
    val screenMarginTop: Dp = 16.dp
    val screenMarginSide: Dp = 24.dp
    val screenMarginSideSmall: Dp = 12.dp
    val screenMarginBottom: Dp = 16.dp
    /**
     * The minimum clickable width and height and the minimum button height are all 48 dp, so any
     * change should keep them in step.
     */
    val minClickableWidth: Dp = 48.dp

    val minClickableHeight: Dp = 48.dp

    val minButtonHeight: Dp = 48.dp

    val selectableComponentHeight: Dp = 56.dp

    val buttonRadius: Dp = 12.dp
    val roundButtonLargeRadius: Dp = 20.dp
    val roundButtonRadius: Dp = 100.dp

    val roundRectangleLargeRadius: Dp = 15.dp
    val roundRectangleRadius: Dp = 15.dp
    val roundRectangleMediumRadius: Dp = 12.dp
    val roundRectangleSmallRadius: Dp = 10.dp
    val roundRectangleXSmallRadius: Dp = 8.dp

    val dividerThickness: Dp = 1.dp
}
