/*
 * Renders one class of a user as a tappable card. The class picture is at the bottom, a
 * translucent gradient layer above it takes taps, and the class name and topic count are drawn on
 * top. The card keeps no state of its own and reports each click to the caller with both the user
 * and the class.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R

@Composable
fun ClassCard(
    user: User,
    thisUserClass: User.UserClass,
    onClassClicked: (User, User.UserClass) -> Unit,
) {

    // The 300dp minimum height comes before the padding in the chain, so it counts the padding
    // too. The padding then sets the card's surface in from the screen sides.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .defaultMinSize(minHeight = 300.dp)
            .padding(
                horizontal = AppDimensions.screenMarginSide,
                vertical = AppDimensions.marginMedium,
            )
    ) {
        // Children are drawn in order, each above the last. The gradient layer is drawn at 75%
        // opacity, so the picture still shows through it. Its default linear gradient runs from
        // the top-left corner to the bottom-right.
        Box {

        // The picture loads from the URL while the card is already shown. FillBounds stretches it
        // to the card's size without keeping its aspect ratio, and the null description leaves it
        // out of accessibility.
        Image(
            painter = rememberAsyncImagePainter(thisUserClass.pictureUrl),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(12.dp)),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillBounds,
        )

        // Clickable gradient overlay without content
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(12.dp))
                .alpha(0.75f)
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            MaterialTheme.colorScheme.primaryContainer,
                            MaterialTheme.colorScheme.inversePrimary,
                            MaterialTheme.colorScheme.primaryContainer,
                            MaterialTheme.colorScheme.background,
                        )
                    )
                )
                .clickable { onClassClicked(user, thisUserClass) },
            contentAlignment = Alignment.TopStart,
        ) {
        }

        // The text is declared last so it stays above the gradient. Its padding keeps it off the
        // top-left corner.
        Column(
            modifier = Modifier.padding(
                start = AppDimensions.screenMarginSide,
                top = AppDimensions.marginLarge,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = thisUserClass.name,
                style = MaterialTheme.typography.headlineSmall
            )

            // The count comes from the topic list, so three topics fill the string's placeholder
            // with 3. An empty list shows 0.
            Text(
                text = stringResource(
                    R.string.classCardLectureCount,
                    thisUserClass.topics.size
                ),
                modifier = Modifier.padding(vertical = AppDimensions.marginMedium),
                style = MaterialTheme.typography.bodySmall
            )

        }
        }
    }

}
