/*
 * Renders the discover tab's list of classes. The screen composable works out a card width from
 * the current screen size and orientation. It then either passes a non-empty class list to a
 * vertical pager or shows a placeholder message. The pager builds one card per class, sized by
 * that width and 70% of the available height, and forwards each click to the caller with the given
 * user and the tapped class. Each card loads the teacher's picture asynchronously and overlays the
 * class name on a half-transparent strip at the bottom.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.discover

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.VerticalPager
import com.velrilix.android.data.model.DiscoverClass
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R

/**
 * Conditionally, shows a list of vertically scrollable class cards or a [Text] composable with empty class placeholder message
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun DiscoverClassesScreen(
    user: User,
    discoveredProfiles: List<DiscoverClass>,
    onClassClicked: (User, DiscoverClass) -> Unit,
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        val configuration = LocalConfiguration.current
        val screenWidthDp = configuration.screenWidthDp.dp
        val screenHeightDp = configuration.screenHeightDp.dp
        // In landscape the size follows the screen height, and in portrait it follows the width
        // minus both side margins. Above 500dp the size is capped at half that screen dimension,
        // so a 600dp-tall landscape screen gives 300dp cards while a 400dp-tall one uses the full
        // 400dp.
        val cardSize =
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                if (screenHeightDp > 500.dp) {
                    val size = screenHeightDp
                    // minOf of a positive size and its half always yields the half.
                    minOf(size, size / 2)
                } else screenHeightDp
            else if (screenWidthDp > 500.dp) {
                val size = screenWidthDp - (2 * AppDimensions.screenMarginSide)
                // On a wide portrait screen the card takes whichever is smaller, the margined
                // width or half the width; for example, a 700dp-wide screen gives at most 350dp.
                minOf(size, screenWidthDp / 2)
            } else screenWidthDp - (2 * AppDimensions.screenMarginSide)

        // Only a non-empty list reaches the pager, so its page indices always point into the list.
        if (discoveredProfiles.isNotEmpty()) {
            DiscoverClassesPager(
                cellSize = cardSize,
                discoverClassList = discoveredProfiles,
                onClassClicked = onClassClicked,
                user = user
            )
        } else {
            Column(modifier = Modifier.fillMaxSize()) {
                // weight(1f) gives the text the Column's remaining height, and the padding keeps
                // it inside the screen margins.
                Text(
                    text = stringResource(id = R.string.discoverEmptyClassesPlaceholder),
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            horizontal = AppDimensions.screenMarginSide,
                            vertical = AppDimensions.marginLarge
                        ),
                    style = MaterialTheme.typography.headlineSmall
                )
            }
        }
    }
}

/**
 * Show a list of vertically scrollable class cards
 */
@ExperimentalPagerApi
@Composable
private fun DiscoverClassesPager(
    cellSize: Dp,
    discoverClassList: List<DiscoverClass>,
    onClassClicked: (User, DiscoverClass) -> Unit,
    user: User
) {
    // Each class gets one page, and the page index is used directly as the list index for both the
    // card and its click.
    VerticalPager(count = discoverClassList.size) { page ->
        DiscoverClassCard(
            discoverClass = discoverClassList[page],
            modifier = Modifier
                .fillMaxHeight(0.7f)
                .width(cellSize)
                .clickable {
                    // The click looks up the class with the captured page index and passes the
                    // screen's user along unchanged.
                    onClassClicked(user, discoverClassList[page])
                }
        )
    }
}

@Composable
private fun DiscoverClassCard(
    discoverClass: DiscoverClass,
    modifier: Modifier = Modifier,
) {
    val configuration = LocalConfiguration.current
    val screenPadding = 120.dp
    val circleSizeBox = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        configuration.screenHeightDp.dp - screenPadding
    } else {
        configuration.screenWidthDp.dp
    }

    // The caller's modifier, carrying the height fraction, width and click handler, is applied to
    // the Card, so the whole card is the tap target.
    Card(modifier = modifier) {
        Box(
            modifier = Modifier
                .background(
                    MaterialTheme.colorScheme.primaryContainer,
                    shape = RoundedCornerShape(12.dp)
                )
        ) {
            // The picture is cropped to fill the Box and clipped to the same 12dp corners as the
            // background, so once loaded it covers the container colour. A null contentDescription
            // lets accessibility services skip it.
            Image(
                painter = rememberAsyncImagePainter(discoverClass.teacher.pictureUrl),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .fillMaxSize(),
                alignment = Alignment.Center
            )
            // This strip is aligned to the bottom of the Box and drawn after the image, so it sits
            // on top of the picture; its background at 50% alpha keeps the name readable.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(
                        MaterialTheme.colorScheme.background.copy(
                            alpha = 0.5f
                        )
                    )
                    .fillMaxWidth()
            ) {
                Text(
                    text = discoverClass.name,
                    modifier = Modifier.padding(
                        horizontal = AppDimensions.marginMedium,
                        vertical = AppDimensions.marginLarge
                    )
                )
            }
        }
    }
}
