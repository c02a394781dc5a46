/*
 * Draws a fixed-size card for one community post: a cropped cover image with a clickable layer on
 * top that shows the post title in a translucent band along the bottom. The image URL comes from
 * the post's thumbnail or its first media. A tap passes the same post back through onPostClicked.
 */
package com.velrilix.android.signin.ui.routes.signin.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.velrilix.android.data.model.CommunityPost
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.onTertiaryFixedBasedOnTheme
import com.velrilix.android.signin.ui.theme.tertiaryFixedBasedOnTheme
import com.velrilix.android.signin.ui.theme.AutoResizeText

/**
 * The caller's modifier is applied first, and sizeIn then pins the tile to 140 by 260 dp because
 * the minimum and maximum values are equal.
 */
@Composable
fun HomeScreenCommunityAdminPostTile(
    modifier: Modifier,
    communityPost: CommunityPost,
    onPostClicked: (CommunityPost) -> Unit
) {
    val typography = MaterialTheme.typography
    // Fall back to the first media's URL when the post has no thumbnail URL.
    val url = communityPost.thumbnailImage.url ?: communityPost.medias.firstOrNull()?.url

    // The rounded tertiary background shows wherever the image does not draw, such as while it
    // loads or when both URLs are null.
    Box(
        modifier = modifier
            .sizeIn(
                minWidth = 140.dp,
                minHeight = 260.dp,
                maxWidth = 140.dp,
                maxHeight = 260.dp
            )
            .background(
                tertiaryFixedBasedOnTheme(),
                RoundedCornerShape(12.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Coil decodes toward 900 by 1500 pixels rather than the on-screen size, and crossfade
        // fades the image in once it arrives.
        val imageRequest = ImageRequest.Builder(LocalContext.current)
            .data(url)
            .size(900, 1500)
            .crossfade(true)
            .build()

        // Crop scales the image to fill both sides and trims the overflow. For example, a square
        // image is scaled to 260 by 260 dp, so 60 dp is cut from each side.
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            modifier = Modifier
                .clip(RoundedCornerShape(AppDimensions.roundRectangleRadius))
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // This layer comes after the image, so it draws on top of it and takes taps across the
        // whole tile.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable { onPostClicked(communityPost) }
                .background(
                    Color.Transparent,
                    RoundedCornerShape(
                        topStart = AppDimensions.roundRectangleRadius,
                        topEnd = AppDimensions.roundRectangleRadius
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The background comes before the padding, so the 70% opaque band also covers the
            // padded area, and the image stays faintly visible behind the title.
            AutoResizeText(
                text = communityPost.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        tertiaryFixedBasedOnTheme().copy(alpha = 0.7f),
                        RoundedCornerShape(AppDimensions.roundRectangleRadius)
                    )
                    .align(Alignment.BottomStart)
                    .padding(
                        start = AppDimensions.screenMarginSide,
                        top = AppDimensions.marginLarge,
                        end = AppDimensions.screenMarginSide,
                        bottom = AppDimensions.marginLarge
                    ),
                fontSize = typography.titleSmall.fontSize,
                maxLines = 2,
                style = typography.titleSmall.copy(
                    color = onTertiaryFixedBasedOnTheme(),
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    }
}
