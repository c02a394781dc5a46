/*
 * Draws the home-screen dashboard as a horizontal pager of cards with a row of page dots beneath
 * it. The first page is always present; it shows the user's school plus a role-specific line, an
 * upcoming session for students or total earnings for teachers. The second page exists only when
 * image info is supplied and shows that image with a caption. Tapping it opens a full-screen
 * dialog. The first card records its measured size into local state, and the image page reads that
 * state so both cards match. Taps are passed back to the caller through the callback parameters,
 * apart from the dialog flag, which is held locally.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.twotone.Payments
import androidx.compose.material.icons.twotone.School
import androidx.compose.material.icons.twotone.VideoCameraFront
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.Coil
import com.velrilix.android.data.model.Dashboard
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.toCurrencyString
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AutoResizeText
import com.velrilix.android.signin.ui.theme.backgroundDark
import com.velrilix.android.signin.ui.theme.onBackgroundDark
import com.velrilix.android.signin.ui.theme.onTertiaryFixedBasedOnTheme
import com.velrilix.android.signin.ui.theme.tertiaryFixedBasedOnTheme
import com.velrilix.android.signin.ui.widgets.AsyncCoilImage
import com.velrilix.android.signin.ui.widgets.FullScreenImageDialog
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.bottomnav.home.HomeViewModel
import java.time.format.DateTimeFormatter

/**
 * Stateless apart from three remembered values: the measured card width, the measured card height
 * and whether the image dialog is open. A null dashboard still renders the first card using
 * fallback labels, and a null info removes the image page and its dot.
 */
@Composable
fun UserDashBoard(
    modifier: Modifier, user: User, dashboard: Dashboard?,
    info: HomeViewModel.UiState.Loaded.DashBoardImageInfo?,
    onDashboardClicked: () -> Unit,
    onSchoolClicked: (User) -> Unit,
    onUserMessagesClicked: () -> Unit,
    onUpcomingSessionClicked: (Dashboard.UpcomingSession) -> Unit,
    newMessages: Int = 0
) {
    // Density is read once per composition and used inside the layout callback to turn the card's
    // pixel size into dp.
    val density = LocalDensity.current
    // Both size values start at 0f and are filled only after the first card has been laid out.
    // They are remembered, so they keep their values across recompositions and page swipes.
    var columnWidthPx by remember { mutableStateOf(0f) }
    var columnHeightPx by remember { mutableStateOf(0f) }
    var showNasaImageOfTheDayDialog by remember { mutableStateOf(false) }

    // The dialog needs both the flag and non-null info, so setting the flag has no visible effect
    // while info is null. Dismissing it clears the flag, which removes it on the next
    // recomposition.
    if (showNasaImageOfTheDayDialog && info != null) {
        FullScreenImageDialog(
            imageUrl = info.imageUrl,
            imageTitle = info.title,
            imageDescription = info.description,
            showDialog = showNasaImageOfTheDayDialog,
            onDialogDismiss = { showNasaImageOfTheDayDialog = false })
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The page-count lambda reads info, so the count is 2 when image info exists and 1
        // otherwise. Page 0 is the initial page, which lets the dashboard card be laid out and
        // measured first.
        val pagerState = rememberPagerState(initialPage = 0) {
            if (info != null) 2 else 1
        }
        // Each page builds its own Box with the caller's modifier, so that modifier applies per
        // page and not to the surrounding Column.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { pageIndex ->
            when (pageIndex) {
                0 -> {
                    // Padding is added after clickable and before background. The tappable area
                    // therefore includes the outer margins, while the coloured rounded card is
                    // drawn only inside them.
                    Box(
                        modifier = modifier
                            .wrapContentSize()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Taps anywhere on the card that no child click handler consumes
                                // land here. With indication set to null, no ripple is shown.
                                onDashboardClicked()
                            }
                            .padding(
                                AppDimensions.screenMarginSide,
                                AppDimensions.marginLarge,
                                AppDimensions.screenMarginSide,
                                AppDimensions.marginLarge
                            )
                            .background(
                                tertiaryFixedBasedOnTheme(),
                                RoundedCornerShape(AppDimensions.roundRectangleMediumRadius)
                            )
                    ) {
                        // The size comes from this inner box rather than the padded outer one, so
                        // the stored values match the coloured card area the image page must fill.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .onGloballyPositioned { coordinates ->
                                    // Keep the card size in dp so the image page can use the same size
                                    columnHeightPx = with(density) { coordinates.size.height.toDp().value }
                                    // Width and height hold the dp number as a plain Float. Page 1
                                    // turns it back into a size with .dp, so no second density
                                    // conversion happens there.
                                    columnWidthPx = with(density) { coordinates.size.width.toDp().value }
                                }
                        ) {
                            Column(
                                modifier = Modifier
                                    .padding(AppDimensions.marginLarge)
                                    .fillMaxWidth()
                            ) {
                                Row(
                                    modifier = Modifier,
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // A weight of 1f lets the title take the whole row, and
                                    // AutoResizeText, limited to one line, fits it into that
                                    // width.
                                    AutoResizeText(
                                        text = stringResource(R.string.homeDashboardLabel),
                                        modifier = Modifier.weight(1f),
                                        fontSize = MaterialTheme.typography.titleLarge.fontSize,
                                        style = MaterialTheme.typography.titleLarge.copy(
                                            fontWeight = FontWeight.Medium
                                        ),
                                        color = onTertiaryFixedBasedOnTheme(),
                                        maxLines = 1
                                    )
                                }
                                HorizontalDivider(
                                    modifier = Modifier.padding(
                                        horizontal = AppDimensions.marginLarge,
                                        vertical = AppDimensions.marginLarge
                                    ),
                                    thickness = AppDimensions.dividerThickness,
                                    color = MaterialTheme.colorScheme.outlineVariant
                                )
                                // A user without a school shows a localized "not confirmed" label
                                // in the same slot, so the row keeps its layout in both cases.
                                val schoolName =
                                    user.school?.name
                                        ?: stringResource(R.string.homeSchoolNotConfirmedLabel)
                                // This row uses the default clickable, so it shows a ripple,
                                // unlike the card-level taps. It passes the whole user back to the
                                // caller.
                                HomeDashboardCardSingleItem(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable(
                                            onClick = { onSchoolClicked(user) }
                                        ),
                                    imageVector = Icons.TwoTone.School,
                                    label = schoolName
                                )
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // Only the Student and Teacher roles add a second line. Any
                                    // other role leaves this row empty.
                                    when (user.role) {
                                        is User.Role.Student -> {
                                            // If there is no dashboard or no upcoming session, the
                                            // run block draws a "no upcoming session" item and
                                            // then leaves the Row lambda. The code below it
                                            // therefore runs only when a session exists, and
                                            // session is smart-cast to non-null.
                                            val session = dashboard?.upcomingSession ?: run {
                                                HomeDashboardCardSingleItem(
                                                    modifier = Modifier
                                                        .weight(1f)
                                                        .clickable(
                                                            interactionSource = remember { MutableInteractionSource() },
                                                            indication = null
                                                        ) {
                                                            onDashboardClicked()
                                                        },
                                                    imageVector = Icons.TwoTone.VideoCameraFront,
                                                    label = stringResource(R.string.homeDashboardNoUpcomingSessionLabel)
                                                )
                                                // Returning from the Row lambda ends composition of
                                                // this row's content for the student case. The
                                                // branch draws nothing further, and nothing is
                                                // returned to the caller.
                                                return@Row
                                            }
                                            // The pattern gives the short month name, the day, and
                                            // the hour in 12-hour form with an AM/PM marker and no
                                            // minutes, so a session at 15:30 reads like "… 3 PM".
                                            // Month and marker text follow the device's default
                                            // locale.
                                            val formatter = DateTimeFormatter.ofPattern("MMM d, h a")
                                            val sessionTime =
                                                session.sessionTimeStamp.format(formatter)
                                            // This local name shadows the outer user for the rest
                                            // of the branch. When the signed-in uid differs from
                                            // the session's teacher id, the teacher is named.
                                            // Otherwise the viewer is the teacher, and the first
                                            // entry in session.students is named.
                                            val user =
                                                if (user.uid != session.teacher.id) session.teacher
                                                else session.students.first()
                                            Row(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(
                                                        top = AppDimensions.marginSmall,
                                                        bottom = AppDimensions.marginLarge
                                                    ),
                                                horizontalArrangement = Arrangement.Start,
                                                verticalAlignment = Alignment.Top
                                            ) {
                                                // The label inserts the chosen person's name and the
                                                // formatted time into the localized string. A tap
                                                // hands the whole session object to the caller.
                                                HomeDashboardCardSingleItem(
                                                    modifier = Modifier
                                                        .weight(1f)
                                                        .clickable(
                                                            interactionSource = remember { MutableInteractionSource() },
                                                            indication = null
                                                        ) {
                                                            // This click handler sits on the inner item, so it
                                                            // consumes taps on the session line, and
                                                            // onDashboardClicked on the outer card is not called
                                                            // for them.
                                                            onUpcomingSessionClicked(session)
                                                        },
                                                    imageVector = Icons.TwoTone.VideoCameraFront,
                                                    label = stringResource(
                                                        R.string.homeDashboardUpcomingSessionLabel,
                                                        user.name,
                                                        sessionTime
                                                    )
                                                )
                                            }
                                        }

                                        is User.Role.Teacher -> {
                                            // Without a dashboard or earnings figure the value
                                            // falls back to the integer 0 rather than a formatted
                                            // currency string. Either type is passed as the format
                                            // argument, so the label shows a bare 0 in that case.
                                            val earnings =
                                                dashboard?.totalEarnings?.toCurrencyString() ?: 0
                                            // The earnings line has no click handler, so taps on
                                            // it go to the card-level handler.
                                            HomeDashboardCardSingleItem(
                                                modifier = Modifier.weight(1f),
                                                imageVector = Icons.TwoTone.Payments,
                                                label = stringResource(
                                                    R.string.homeDashboardTeacherEarningsLabel,
                                                    earnings
                                                )
                                            )
                                        }

                                        else -> {
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // This page is reached only when info was non-null at the time the page count was
                // computed.
                1 -> {
                    // This box mirrors the padding and rounded shape of page 0 so the two cards
                    // line up while swiping. Its tap only sets the local flag that shows the
                    // dialog.
                    Box(
                        modifier = modifier
                            .wrapContentSize()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Setting the flag triggers a recomposition, and the dialog block
                                // at the top of the function then shows info's URL, title and
                                // description.
                                showNasaImageOfTheDayDialog = true
                            }
                            .padding(
                                AppDimensions.screenMarginSide,
                                AppDimensions.marginLarge,
                                AppDimensions.screenMarginSide,
                                AppDimensions.marginLarge
                            )
                            .background(
                                MaterialTheme.colorScheme.tertiary,
                                RoundedCornerShape(AppDimensions.roundRectangleMediumRadius)
                            )
                    ) {
                        // Info is a parameter, so this check also smart-casts it for the property
                        // reads below.
                        if (info != null) {
                            val context = LocalContext.current
                            // The image takes the exact width and height measured on page 0. If
                            // page 0 has not been laid out yet, both values are still 0f and the
                            // image is sized 0×0 until they are set.
                            AsyncCoilImage(
                                modifier = Modifier
                                    .size(
                                        width = columnWidthPx.dp,
                                        height = columnHeightPx.dp
                                    )
                                    .clip(
                                        RoundedCornerShape(
                                            AppDimensions.roundRectangleMediumRadius
                                        )
                                    )
                                    .drawWithCache {
                                        // The backgroundDark rectangle is drawn behind the image
                                        // content within the clipped rounded bounds. It stays
                                        // visible wherever the image draws nothing.
                                        onDrawBehind {
                                            drawRect(backgroundDark)
                                        }
                                    },
                                imageLoader = Coil.imageLoader(LocalContext.current),
                                thisImageUri = info.imageUrl,
                                contentDescription = "",
                                context = context,
                                contentScale = ContentScale.Crop,
                            )
                        }
                        // This overlay is aligned to the bottom start of the outer Box, so the
                        // caption sits over the lower edge of the image.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomStart)
                                .fillMaxWidth()
                                .clip(
                                    RoundedCornerShape(
                                        AppDimensions.roundRectangleMediumRadius
                                    )
                                )
                                .fillMaxWidth()
                        ) {
                            // The caption uses the fixed onBackgroundDark colour, not a
                            // theme-dependent one, so it contrasts with the dark fill drawn behind
                            // the image.
                            AutoResizeText(
                                text = stringResource(R.string.homeDashboardNasaImageOfTheDayLabel),
                                modifier = Modifier
                                    .padding(AppDimensions.marginMedium),
                                style = MaterialTheme.typography.titleLarge.copy(
                                    fontWeight = FontWeight.Medium
                                ),
                                textAlign = TextAlign.Center,
                                color = onBackgroundDark,
                                maxLines = 1
                            )
                        }
                    }
                }

                else -> {
                }
            }
        }
        // The dot row sits below the pager in the outer Column, so it stays in place while the
        // pages swipe.
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // One dot is drawn per page, so there are two dots with image info and one without.
            // The dot at currentPage takes the stronger onSurfaceVariant colour. currentPage
            // changes as the user swipes, so the dots recompose and the highlight moves with them.
            repeat(pagerState.pageCount) { iteration ->
                val color =
                    if (pagerState.currentPage == iteration) MaterialTheme.colorScheme.onSurfaceVariant
                    else MaterialTheme.colorScheme.surfaceContainerHighest
                // Clipping to a circle before applying background and the 8 dp size gives round
                // dots, with 2 dp of spacing on each side.
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .clip(CircleShape)
                        .background(color)
                        .size(8.dp)
                )
            }
        }
    }
}
