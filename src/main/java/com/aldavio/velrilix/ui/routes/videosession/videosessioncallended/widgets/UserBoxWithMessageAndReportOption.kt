/*
 * Renders one user entry shown after a video session ends: a bordered, clickable chip with the
 * user's avatar, name and optional public id, followed by a message button and a report button.
 * The widget holds no state of its own beyond the ripple's interaction source. Each interaction is
 * handed back to the caller through a callback that receives the same SimpleUser, so navigation
 * and reporting are decided elsewhere. The caller passes the signed-in user's id so this row can
 * label that user differently.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncallended.widgets

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.Coil
import com.velrilix.android.data.model.SimpleUser
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.widgets.AsyncCoilImage
import com.aldavio.velrilix.R

@Composable
fun UserBoxWithMessageAndReportOption(
    onUserClicked: (SimpleUser) -> Unit,
    user: SimpleUser,
    authUserId: String?,
    onMessageUserClicked: (SimpleUser) -> Unit,
    onReportUserClicked: (SimpleUser) -> Unit
) {
    // The outer row spans the screen width between the side margins and adds a top margin, so
    // entries stacked one after another are separated by marginLarge; the chip inside is
    // start-aligned.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppDimensions.screenMarginSide,
                end = AppDimensions.screenMarginSide,
                top = AppDimensions.marginLarge
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Modifier order matters here: the border is drawn first, then clickable covers the
        // bordered area, and the padding comes after clickable, so taps in the inner padding still
        // count as a click on the chip.
        Row(
            modifier = Modifier
                .border(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    shape = RoundedCornerShape(
                        corner = CornerSize(size = AppDimensions.roundButtonLargeRadius)
                    )
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true, radius = 10.dp)
                ) {
                    // Taps anywhere on the chip except the two icon buttons reach this callback,
                    // because each IconButton handles its own click.
                    onUserClicked(user)
                }
                .padding(vertical = AppDimensions.marginSmall, horizontal = AppDimensions.marginMedium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val context = LocalContext.current
            // A null pictureUrl is passed as an empty string through orEmpty(), so the image call
            // always receives a non-null value.
            AsyncCoilImage(
                modifier = Modifier
                    .clip(shape = RoundedCornerShape(100.dp))
                    .size(32.dp),
                contentDescription = "",
                imageLoader = Coil.imageLoader(LocalContext.current),
                contentScale = ContentScale.Crop,
                context = context,
                thisImageUri = user.pictureUrl.orEmpty()
            )
            // weight(1f) gives the name column whatever width is left after the avatar, the
            // buttons and the spacer, and the one-line ellipsis keeps long names from wrapping or
            // pushing the buttons out.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = AppDimensions.marginMedium,
                        end = AppDimensions.marginMedium
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // When authUserId is null, "You" appears only if user.id is also null, because
                // Kotlin's == treats two nulls as equal.
                Text(
                    text = if (authUserId == user.id) "You" else user.name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium
                )
                // The second line is added only when publicId is non-null; otherwise the column
                // holds just the name.
                user.publicId?.let {
                    Text(
                        text = it,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall
                    )
                }

            }

            IconButton(
                onClick = { onMessageUserClicked(user) },
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_fluent_chat_16_filled),
                        contentDescription = "",
                    )
                }
            )

            // widthIn(min) keeps at least marginLarge of space between the message button and the
            // report button.
            Spacer(modifier = Modifier.widthIn(min=AppDimensions.marginLarge))

            // The report icon uses the theme's error color, which sets it apart from the message
            // icon next to it.
            IconButton(
                onClick = { onReportUserClicked(user) },
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_baseline_report_gmailerrorred_24),
                        contentDescription = "",
                        tint = MaterialTheme.colorScheme.error
                    )
                }
            )

        }
    }

}
