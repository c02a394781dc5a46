package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.window.PopupPositionProvider
import androidx.core.content.ContextCompat

/**
 * Divider colour between the notifications of the menu.
 */
internal val colorLightGray = Color.LightGray

/**
 * Same value as the teal_700 colour resource.
 */
internal val colorTealDark = Color(0xFF018786)

@Composable
fun UiTextView(
    modifier: Modifier,
    text: String,
    fontStyle: FontStyle?,
    textAlign: TextAlign?,
    maxLines: Int,
    overflow: TextOverflow,
    letterSpacing: TextUnit,
    textDecoration: TextDecoration?,
    fontFamily: FontFamily?,
    contentColor: Color,
) {
    Text(
        text = text,
        modifier = modifier,
        color = contentColor,
        fontStyle = fontStyle,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines
    )
}

@Composable
fun TextWithSwitch(enabled: Boolean, onChecked: (Boolean) -> Unit) {
    Switch(checked = enabled, onCheckedChange = onChecked)
}

/**
 * True only for PERMISSION_GRANTED. A denied permission, or one the app does not declare, gives
 * false.
 */
fun isGranted(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Opens the system settings page of this app.
 */
fun toAppSettings(context: Context) {
    // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity; without it,
    // startActivity throws there.
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        .setData(Uri.fromParts("package", context.packageName, null))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/**
 * Places the dropdown menu below its anchor when it fits, else above it, keeping it inside the
 * window and [MenuVerticalMargin] away from its top and bottom edges. The final anchor and menu
 * bounds are reported through [onPositionCalculated].
 */
@Immutable
internal data class DropdownMenuPositionProvider(
    val contentOffset: DpOffset,
    val density: Density,
    val onPositionCalculated: (IntRect, IntRect) -> Unit = { _, _ -> }
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // The margin and offsets are rounded to whole pixels first, because every bound here is in
        // pixels.
        val verticalMargin = with(density) { MenuVerticalMargin.roundToPx() }
        val contentOffsetX = with(density) { contentOffset.x.roundToPx() }
        val contentOffsetY = with(density) { contentOffset.y.roundToPx() }

        // Horizontal position: aligned with the anchor's start edge, else its end edge, else
        // against the window edge.
        val toRight = anchorBounds.left + contentOffsetX
        val toLeft = anchorBounds.right - contentOffsetX - popupContentSize.width
        val toDisplayRight = windowSize.width - popupContentSize.width
        val toDisplayLeft = 0
        // Example: in a 1080 px wide window, take a 400 px menu and an anchor from 700 to 1000
        // with no offset. toRight 700 overflows (1100 > 1080) and toLeft 600 fits, so x = 600 in a
        // left-to-right layout.
        val x = if (layoutDirection == LayoutDirection.Ltr) {
            // The third candidate is the right window edge when the anchor starts on screen, else
            // the left edge. If nothing fits, toLeft is used even when negative.
            sequenceOf(toRight, toLeft, if (anchorBounds.left >= 0) toDisplayRight else toDisplayLeft)
        } else {
            sequenceOf(toLeft, toRight, if (anchorBounds.right <= windowSize.width) toDisplayLeft else toDisplayRight)
        }.firstOrNull { it >= 0 && it + popupContentSize.width <= windowSize.width } ?: toLeft

        // Vertical position: below the anchor, else above it, else centred on it, else at the
        // bottom of the window.
        val toBottom = maxOf(anchorBounds.bottom + contentOffsetY, verticalMargin)
        val toTop = anchorBounds.top - contentOffsetY - popupContentSize.height
        // Centred on the anchor's top edge, not on its middle.
        val toCenter = anchorBounds.top - popupContentSize.height / 2
        val toDisplayBottom = windowSize.height - popupContentSize.height - verticalMargin
        // Example: take a 1920 px window, a 600 px menu, an anchor from 1500 to 1600, no offset
        // and a 48 px margin. Below would end at 2200, past 1872, so the menu goes above it with y
        // = 900. If nothing fits, toTop is used even off screen.
        val y = sequenceOf(toBottom, toTop, toCenter, toDisplayBottom).firstOrNull {
            it >= verticalMargin && it + popupContentSize.height <= windowSize.height - verticalMargin
        } ?: toTop

        // Reports the chosen bounds before returning. The default callback ignores them.
        onPositionCalculated(
            anchorBounds,
            IntRect(x, y, x + popupContentSize.width, y + popupContentSize.height)
        )
        return IntOffset(x, y)
    }
}
