/*
 * Shows one school discussion board message. At the top is an optional sender header with a round
 * avatar loaded from a URL, the sender's name, and the creation date formatted for the current
 * locale. Below it is the message body, which is parsed from HTML into rich-text state and drawn
 * with BasicRichText. If the message has no sender, the whole header, date included, is left out
 * and only the body remains. The caller's modifier is applied to the outer Box, which fills the
 * width and paints the theme background.
 */
package com.aldavio.velrilix.ui.routes.school.messagedetails.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.velrilix.android.signin.ui.widgets.rememberHtmlRichTextState
import com.mohamedrejeb.richeditor.ui.BasicRichText
import com.velrilix.android.data.model.SchoolDiscussionBoardMessage
import com.velrilix.android.data.utils.toUiFormat
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.onPrimaryFixedVariantBasedOnTheme
import com.velrilix.android.signin.ui.theme.AppTheme
import com.aldavio.velrilix.util.getLocale
import java.util.Locale

@Composable
fun SchoolMessageDetailView(
    modifier: Modifier,
    message: SchoolDiscussionBoardMessage
) {
    // The rich-text state is built from the message's HTML body before layout and then read by
    // BasicRichText at the bottom of the column.
    val state = rememberHtmlRichTextState(message.message)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.CenterStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Everything in the header depends on the sender being non-null, including the date.
            // So a message without a sender shows no date at all.
            message.sender?.let {
                Row(
                    modifier = Modifier
                        .padding(top = AppDimensions.marginSmall)
                        .fillMaxWidth()
                        .align(Alignment.Start),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The avatar box is 48.dp. The 100.dp corner radius is more than half of that
                    // (24.dp), so the corners meet and the cropped image is drawn as a circle.
                    Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.TopStart) {
                        Image(
                            painter = rememberAsyncImagePainter(it.pictureUrl),
                            contentDescription = null,
                            modifier = Modifier
                                .clip(shape = RoundedCornerShape(100.dp))
                                .fillMaxSize()
                                .clickable {},
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Crop
                        )
                    }
                    // weight(1f) gives the name and date column all the row width left after the
                    // 48.dp avatar, and this column adds its own horizontal padding.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = AppDimensions.marginLarge),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = it.name,
                            style = MaterialTheme.typography.titleMedium
                        )
                        // Sets labelSmall in onBackground at 60% alpha as the local text style.
                        // The date Text passes no style, so it picks up this dimmed look.
                        CompositionLocalProvider(
                            LocalTextStyle provides MaterialTheme.typography.labelSmall.copy(
                                color = MaterialTheme.colorScheme.onBackground.copy(
                                    alpha = 0.6f
                                )
                            )
                        ) {
                            // getLocale() may return null. In that case the device's default
                            // locale is used to format the creation date.
                            val locale = getLocale()?: Locale.getDefault()
                            Text(
                                text = message.createdDate.toUiFormat(locale),
                                modifier = Modifier.padding(
                                    vertical = AppDimensions.marginSmall,
                                ),
                            )
                        }
                    }
                }
            }

            // The body is drawn below the header, or directly when there is no sender, in
            // bodyMedium with a color chosen by onPrimaryFixedVariantBasedOnTheme.
            BasicRichText(
                state = state,
                modifier = Modifier.padding(
                    vertical = AppDimensions.marginMedium,
                ),
                style = MaterialTheme.typography.bodyMedium.copy(color = onPrimaryFixedVariantBasedOnTheme()),
            )
        }
    }

}

/**
 * A preview for the IDE design view only; no screen code calls it.
 */
@Preview
@Composable
private fun Preview() {
    AppTheme {

    }
}
