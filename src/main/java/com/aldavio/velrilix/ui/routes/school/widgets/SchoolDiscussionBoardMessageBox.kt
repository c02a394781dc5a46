/*
 * Renders one discussion board message as a rounded, tappable card. The creation date sits on top,
 * then the sender's avatar and name if a sender is present, then the message body parsed from HTML
 * into rich text. The card, its inner column and the body each have a click handler that passes
 * the same message to onDiscussionBoardMessageClicked, so the caller decides what a tap does.
 * Colours come from theme helper functions and spacing from AppDimensions.
 */
package com.aldavio.velrilix.ui.routes.school.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.velrilix.android.signin.ui.widgets.rememberHtmlRichTextState
import com.mohamedrejeb.richeditor.ui.BasicRichText
import com.velrilix.android.data.model.SchoolDiscussionBoardMessage
import com.velrilix.android.data.utils.toUiFormat
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.onPrimaryFixedBasedOnTheme
import com.velrilix.android.signin.ui.theme.primaryFixedDimBasedOnTheme
import com.aldavio.velrilix.util.getLocale
import java.util.Locale

/**
 * Holds no state of its own apart from the remembered rich text state. The caller owns the message
 * and the click handling. The passed modifier is extended rather than replaced, so the caller's
 * modifiers are applied before the card's own width, height and click settings.
 */
@Composable
fun SchoolDiscussionBoardMessageBox(
    modifier: Modifier,
    message: SchoolDiscussionBoardMessage,
    onDiscussionBoardMessageClicked: (message: SchoolDiscussionBoardMessage) -> Unit
) {
    // Both gradient stops use the same colour, so the background is a single flat fill clipped to
    // the rounded shape. heightIn sets only a 40 dp minimum, so the card grows with its content.
    Box(
        modifier = modifier.fillMaxWidth()
            .heightIn(min = 40.dp)
            .clickable(
                onClick = {
                    onDiscussionBoardMessageClicked(message)
                }
            )
            .background(
                brush = Brush.horizontalGradient(
                    listOf(
                        primaryFixedDimBasedOnTheme(),
                        primaryFixedDimBasedOnTheme()
                    )
                ),
                shape = RoundedCornerShape(AppDimensions.roundRectangleRadius)
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        // Padding comes after clickable, so the horizontal margin area also responds to taps.
        Column(
            modifier = Modifier
                .clickable(
                    onClick = {
                        onDiscussionBoardMessageClicked(message)
                    }
                )
                .padding(horizontal = AppDimensions.marginLarge),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Falls back to the device default locale when getLocale returns null, so the date is
            // always formatted with some locale.
            Text(
                text = message.createdDate.toUiFormat(getLocale()
                    ?: Locale.getDefault()),
                style = MaterialTheme.typography.bodySmall.copy(
                    color = onPrimaryFixedBasedOnTheme()
                ),
                modifier = Modifier.padding(top = AppDimensions.marginMedium)
            )
            // With a null sender the whole avatar and name row is left out, and the body follows
            // the date directly.
            message.sender?.let {
                Row(
                    modifier = Modifier
                        .padding(top = AppDimensions.marginMedium)
                        .fillMaxWidth()
                        .align(Alignment.Start),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A 100 dp corner radius on a 20 dp box is more than half its side, so the
                    // shape is a full circle. The primaryContainer fill shows behind the image
                    // until the picture loads, or if it never does.
                    Box(
                        modifier = Modifier.size(20.dp).background(
                            MaterialTheme.colorScheme.primaryContainer,
                            RoundedCornerShape(100.dp)
                        ),
                        contentAlignment = Alignment.TopStart,
                    ){
                        // Crop scales the picture to cover the circle completely and cuts off any
                        // overflow instead of leaving empty bands.
                        Image(
                            painter = rememberAsyncImagePainter(it.pictureUrl),
                            contentDescription = null,
                            modifier = Modifier.clip(RoundedCornerShape(100.dp))
                                .fillMaxSize()
                                .clickable(onClick = { }),
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Crop,
                        )
                    }

                    // Weight 1F gives the name all the row width left after the avatar.
                    Text(
                        text = it.name,
                        style = MaterialTheme.typography.labelMedium.copy(
                            color = onPrimaryFixedBasedOnTheme(),
                        ),
                        modifier = Modifier.weight(1F)
                            .padding(horizontal = AppDimensions.marginSmall)
                    )
                }
            }

            // The state is remembered across recompositions and reloaded whenever message.message
            // changes (not on every recomposition, which would recompose without end).
            val richTextState = rememberHtmlRichTextState(message.message)
            // Clickable is applied before the vertical padding, so the padded space above and
            // below the body is also part of the tap area.
            BasicRichText(
                state = richTextState,
                modifier = Modifier.clickable(
                    onClick = { onDiscussionBoardMessageClicked(message) },
                ).padding(vertical = AppDimensions.marginLarge),
                style = MaterialTheme.typography.bodySmall.copy(
                    color = onPrimaryFixedBasedOnTheme()
                )
            )
        }

    }
}
