/*
 * Shows students as a vertical pager of photo cards, with a radius filter in a bottom sheet.
 * DiscoverStudentsScreen places the content under a BottomSheetScaffold whose sheet starts
 * collapsed with zero peek height, so the sheet stays hidden until something expands it. In the
 * shown code, only the button on the empty-list placeholder does that. The student list and
 * current radius come from the caller; a new radius goes back through onRadiusUpdated when a
 * slider drag ends, and a card tap passes the viewer and the chosen student to onProfileClicked.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.discover

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.VerticalPager
import com.velrilix.android.data.model.DiscoverStudent
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.aldavio.velrilix.R
import kotlinx.coroutines.launch

@ExperimentalPagerApi
@ExperimentalMaterialApi
@Composable
fun DiscoverStudentsScreen(
    modifier: Modifier,
    user: User,
    discoverStudentList: List<DiscoverStudent>,
    currentFilterRadius: Int,
    onProfileClicked: (my: User, other: DiscoverStudent) -> Unit,
    onRadiusUpdated: (radius: Int) -> Unit,
) {
    // The same scaffold state is handed both to the scaffold and to the content, so the
    // placeholder button can expand the sheet that this scaffold draws.
    val bottomSheetScaffoldState =
        rememberBottomSheetScaffoldState(BottomSheetState(BottomSheetValue.Collapsed, LocalDensity.current))

    // A peek height of 0.dp means the collapsed sheet takes no visible space, and the filters
    // appear only when the sheet is expanded.
    BottomSheetScaffold(
        scaffoldState = bottomSheetScaffoldState,
        sheetContent = {
            EditFiltersContent(
                currentFilterRadius,
                onRadiusUpdated
            )
        },
        modifier = modifier,
        sheetPeekHeight = 0.dp
    ) {
        DiscoverStudentsContent(
            discoverStudentList,
            bottomSheetScaffoldState,
            user,
            onProfileClicked
        )
    }
}

/**
 * Turns the caller's radius into one of three slider positions and reports a radius back only when
 * a drag ends, not on every change of position.
 */
@Composable
fun EditFiltersContent(
    currentFilterRadius: Int,
    onRadiusUpdated: (radius: Int) -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 200.dp)
    ) {
        // Slider positions map to radius 10, 50 and unlimited (10000)
        val sliderValue = remember {
            mutableStateOf(
                when (currentFilterRadius) {
                    10 -> 0.0f
                    10000 -> 1.0f
                    else -> 0.5f
                }
            )
        }

        // Inside a Column, weight(1.0f) gives this title whatever height is left once the label
        // row and slider are measured, within the 200.dp minimum.
        Text(
            text = stringResource(R.string.discoverFiltersRadius),
            modifier = Modifier
                .weight(1.0f)
                .padding(
                    horizontal = AppDimensions.screenMarginSide,
                    vertical = AppDimensions.marginLarge
                ),
            style = MaterialTheme.typography.headlineSmall,
        )

        // The three labels get equal weights and are aligned start, center and end, so they sit
        // over the slider positions 0, 0.5 and 1.
        Row(
            modifier = Modifier.fillMaxWidth(),
            Arrangement.SpaceEvenly,
            Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.discoverFiltersRadius10),
                modifier = Modifier
                    .weight(1.0f)
                    .padding(
                        start = AppDimensions.screenMarginSide,
                        top = AppDimensions.marginLarge,
                        bottom = AppDimensions.marginLarge
                    ),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.headlineSmall,
            )

            Text(
                text = stringResource(R.string.discoverFiltersRadius50),
                modifier = Modifier
                    .weight(1.0f)
                    .padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginLarge
                    ),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall,
            )

            Text(
                text = stringResource(R.string.discoverFiltersRadiusUndefined),
                modifier = Modifier
                    .weight(1.0f)
                    .padding(
                        top = AppDimensions.marginLarge,
                        end = AppDimensions.screenMarginSide,
                        bottom = AppDimensions.marginLarge
                    ),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.headlineSmall,
            )
        }

        // With the default 0..1 range, steps = 1 adds one stop between the ends, so the thumb
        // snaps to 0, 0.5 or 1.
        Slider(
            value = sliderValue.value,
            onValueChange = { newPosition -> sliderValue.value = newPosition },
            modifier = Modifier.padding(
                horizontal = AppDimensions.screenMarginSide,
                vertical = AppDimensions.marginLarge
            ),
            steps = 1,
            onValueChangeFinished = {
                when {
                    // The 0.25 and 0.75 cut-offs sort any position into one of three radii. After
                    // snapping, 0 gives 10, 1 gives 10000, and 0.5 falls to the else branch and
                    // gives 50. The callback fires on every finished drag, even if the radius has
                    // not changed.
                    sliderValue.value < 0.25f -> {
                        onRadiusUpdated(10)
                    }
                    sliderValue.value > 0.75f -> {
                        onRadiusUpdated(10000)
                    }
                    else -> {
                        onRadiusUpdated(50)
                    }
                }
            },
        )
    }
}

/**
 * Chooses a card width from the screen configuration, then shows either the pager or, for an empty
 * list, a message and a button that opens the filter sheet.
 */
@ExperimentalMaterialApi
@ExperimentalPagerApi
@Composable
private fun DiscoverStudentsContent(
    discoverStudentList: List<DiscoverStudent>,
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    user: User,
    onProfileClicked: (my: User, other: DiscoverStudent) -> Unit,
) {
    // expand() on the sheet state is a suspend function, so the click handler needs a coroutine
    // scope tied to this composition to call it.
    val coroutineScope = rememberCoroutineScope()

    Surface(
        Modifier.fillMaxSize()
    ) {
        // Pick the card width from the screen size and orientation
        val cardWidthDp = when (LocalConfiguration.current.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                // In landscape the card width comes from screen height, with no margin taken off.
                // A height of 400dp stays 400dp. A height of 600dp becomes min(600, 300) = 300dp.
                LocalConfiguration.current.screenHeightDp.dp.let {
                    when {
                        it > 500.dp -> minOf(it, LocalConfiguration.current.screenHeightDp.dp / 2f)
                        else -> it
                    }
                }
            }
            else -> {
                // In portrait the width comes from screen width less both side margins. A 360dp
                // screen gives 360dp minus two margins. An 800dp screen gives the smaller of 800dp
                // minus two margins and 400dp.
                LocalConfiguration.current.screenWidthDp.dp.let {
                    when {
                        it > 500.dp -> minOf(
                            it - AppDimensions.screenMarginSide * 2,
                            LocalConfiguration.current.screenWidthDp.dp / 2f
                        )
                        else -> it - AppDimensions.screenMarginSide * 2
                    }
                }
            }
        }

        // An empty list shows the placeholder and a filter button in place of a pager, which would
        // have no pages to show.
        when (discoverStudentList.isNotEmpty()) {
            true -> {
                DiscoverStudentsPager(cardWidthDp, discoverStudentList, onProfileClicked, user)
            }
            false -> {
                Column(Modifier.fillMaxSize()) {
                    Text(
                        text = stringResource(R.string.discoverEmptyPlaceholder),
                        modifier = Modifier
                            .weight(1.0f)
                            .padding(
                                horizontal = AppDimensions.screenMarginSide,
                                vertical = AppDimensions.marginLarge
                            ),
                        style = MaterialTheme.typography.headlineSmall,
                    )

                    // This button is what opens the bottom sheet. It lets the user widen the
                    // radius when nothing was found.
                    PrimaryButton(
                        text = stringResource(R.string.discoverFiltersButton),
                        onClick = { coroutineScope.launch { bottomSheetScaffoldState.bottomSheetState.expand() } },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = AppDimensions.screenMarginSide,
                                vertical = AppDimensions.marginLarge
                            )
                    )
                }
            }
        }
    }
}

/**
 * Builds one page per student, using the page index straight into discoverStudentList, so the page
 * count and the list must come from the same list.
 */
@ExperimentalPagerApi
@Composable
private fun DiscoverStudentsPager(
    cellSize: Dp,
    discoverStudentList: List<DiscoverStudent>,
    onProfileClicked: (my: User, other: DiscoverStudent) -> Unit,
    user: User
) {
    // Each card is 70% of the page height and cellSize wide. The click looks up the student by the
    // same page index used to draw the card.
    VerticalPager(
        discoverStudentList.size,
    ) { page ->
        DiscoverStudentCard(
            discoverStudentList[page],
            Modifier
                .fillMaxHeight(0.7f)
                .width(cellSize)
                .clickable { onProfileClicked.invoke(user, discoverStudentList[page]) }
        )
    }
}

/**
 * Draws the student's photo filling a rounded card, with the name on a see-through bar along the
 * bottom edge.
 */
@Composable
private fun DiscoverStudentCard(
    user: DiscoverStudent,
    modifier: Modifier = Modifier
) {
    Card(modifier = modifier) {
        // One shape is shared by the background and the image clip, so the photo's corners match
        // the card background.
        val rectShape = RoundedCornerShape(12.dp)

        Box(
            Modifier
                .background(
                    color = MaterialTheme.colorScheme.primaryContainer,
                    shape = rectShape,
                ),
            Alignment.TopStart
        ) {
            // fillMaxSize lets the photo cover the whole box. Crop scaling then trims it instead
            // of leaving empty bands.
            val imageModifier = Modifier
                .clip(rectShape)
                .fillMaxSize()

            // Coil loads pictureUrl asynchronously. The null content description means
            // accessibility services do not announce the image; the name text below carries the
            // meaning.
            Image(
                rememberAsyncImagePainter(user.pictureUrl),
                null,
                modifier = imageModifier,
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            )

            // The name bar is aligned to the bottom over the photo, with the theme background at
            // half alpha so the text stays readable on any picture.
            Column(
                Modifier
                    .align(Alignment.BottomCenter)
                    .background(
                        color = MaterialTheme.colorScheme.background.copy(
                            alpha = 0.5f
                        )
                    )
                    .fillMaxWidth()
            ) {
                Text(
                    text = user.name,
                    modifier = Modifier.padding(
                        horizontal = AppDimensions.marginMedium,
                        vertical = AppDimensions.marginLarge
                    )
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun EditFiltersPreview() {
    AppTheme {
        // The preview starts at radius 50, so the slider opens in the middle position. The empty
        // lambda drops radius updates.
        EditFiltersContent(50) {}
    }
}
