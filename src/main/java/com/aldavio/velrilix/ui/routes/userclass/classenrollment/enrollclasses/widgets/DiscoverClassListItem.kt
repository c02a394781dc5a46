/*
 * Renders one card in a list of classes open for enrollment. The card is a bordered, clickable
 * box. Its left column shows the class name, the teacher name and a pluralized student count. Its
 * right column shows a price icon and label only when the price is non-null and above zero.
 * Tapping anywhere on the card passes the whole DiscoverClass back through the callback. The
 * caller supplies the screen width, from which the card's width and minimum width are computed.
 */
package com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollclasses.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velrilix.android.data.model.DiscoverClass
import com.velrilix.android.data.utils.removeDecimalFromEnd
import com.velrilix.android.data.utils.toCurrencyString
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AutoResizeText
import com.aldavio.velrilix.R

/**
 * The caller's modifier starts the chain, so anything it adds is applied outside the card's own
 * padding, border and size. screenWidth must be the available width in dp, because the card's
 * sizing is derived from it rather than measured.
 */
@Composable
fun DiscoverClassListItem(
    modifier: Modifier,
    onStudentProfileClicked: (DiscoverClass) -> Unit,
    discoverClass: DiscoverClass,
    screenWidth: Dp
) {
    // Padding comes first in the chain, so the margins sit outside the border and outside the
    // click area. Width is the screen width minus four large margins, divided by 1.03; with a
    // 360dp screen and a 16dp margin this gives (360 - 64) / 1.03, about 287dp. Because that fixed
    // width is set earlier, the later minimum width cannot widen the card past it. minHeight keeps
    // the card at least 160dp tall.
    Box(
        modifier = modifier
            .padding(
                horizontal = AppDimensions.screenMarginSide,
                vertical = AppDimensions.marginMedium
            )
            .width((screenWidth - (AppDimensions.marginLarge * 4)) / 1.03f)
            .border(
                width = 1.dp,
                color = MaterialTheme.colorScheme.onSurface,
                shape = RoundedCornerShape(AppDimensions.roundRectangleRadius)
            )
            .clickable { onStudentProfileClicked(discoverClass) }
            .background(
                color = MaterialTheme.colorScheme.surfaceContainerLowest,
                shape = RoundedCornerShape(AppDimensions.roundRectangleRadius)
            )
            .sizeIn(
                minWidth = (screenWidth / 2) - (AppDimensions.marginMedium * 2),
                minHeight = 160.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The Row fills the card, so the weighted spacer below has the full remaining width to
        // take up.
        Row(
            Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This align overrides the Row's Top alignment for this column only, so the text block
            // sits vertically centred while the price column stays at the top.
            Column(
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(
                        AppDimensions.marginLarge,
                        AppDimensions.marginLarge,
                        AppDimensions.marginMedium,
                        AppDimensions.marginLarge
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AutoResizeText(
                    text = discoverClass.name,
                    modifier = Modifier.padding(bottom = AppDimensions.marginSmall),
                    fontSize = MaterialTheme.typography.labelLarge.fontSize,
                    fontStyle = MaterialTheme.typography.labelLarge.fontStyle
                )
                AutoResizeText(
                    text = discoverClass.teacher.name,
                    modifier = Modifier.padding(bottom = AppDimensions.marginLarge),
                    fontSize = MaterialTheme.typography.labelMedium.fontSize,
                    fontStyle = MaterialTheme.typography.labelMedium.fontStyle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // The count is passed twice: once to pick the plural form and once as the value
                // placed in the text. For example, 1 picks the singular form and 3 the plural.
                AutoResizeText(
                    text = pluralStringResource(
                        R.plurals.discoverClassListItemStudentCount,
                        discoverClass.students.count(),
                        discoverClass.students.count()
                    ),
                    modifier = Modifier.padding(top = AppDimensions.marginLarge),
                    fontSize = MaterialTheme.typography.bodySmall.fontSize,
                    fontStyle = MaterialTheme.typography.bodySmall.fontStyle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // The weighted spacer takes up all leftover width, which pushes the price column
            // against the card's end edge.
            Spacer(Modifier.weight(1f))
            // The column is laid out even when no price is shown, so its padding still takes up
            // space at the end of the row.
            Column(
                Modifier.padding(
                    AppDimensions.marginLarge,
                    AppDimensions.marginLarge,
                    AppDimensions.marginLarge,
                    AppDimensions.marginLarge
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // Price badge is only shown for paid classes
                discoverClass.price?.let { price ->
                    if (price > 0) {
                        // contentDescription is null, so accessibility services skip the icon; the
                        // price text next to it carries the information.
                        Image(
                            imageVector = ImageVector.vectorResource(R.drawable.ic_paid_class_round_rupee),
                            contentDescription = null,
                            Modifier
                                .padding(
                                    bottom = AppDimensions.marginLarge
                                )
                                .size(38.dp)
                        )

                        // The numeric price is turned into a string, formatted by
                        // toCurrencyString, then passed through removeDecimalFromEnd before being
                        // placed into the label resource. maxLines = 1 keeps the amount on a
                        // single line.
                        AutoResizeText(
                            text = stringResource(
                                R.string.discoverClassListItemClassPriceLabel,
                                removeDecimalFromEnd(price.toString().toCurrencyString())
                            ),
                            modifier = Modifier.padding(top = AppDimensions.marginLarge),
                            fontSize = MaterialTheme.typography.labelSmall.fontSize,
                            fontStyle = MaterialTheme.typography.labelSmall.fontStyle,
                            color = MaterialTheme.colorScheme.onSurface,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}
