/*
 * Builds the home tab as one lazy staggered grid. Full-width rows hold the header, the dashboard,
 * optional pending sessions, the role section and a community heading, and community posts flow
 * through the columns after them. The header's bell opens a notifications menu drawn by
 * DropdownMenuNoPaddingVerticalPadding. That composable keeps a MutableTransitionState, places a
 * Popup through DropdownMenuPositionProvider and sends the reported anchor and menu bounds to
 * calculateTransformOrigin. DropdownMenuContent then scales and fades a Card around that origin.
 * Menu state, notification permission state and the greeting are held in HomeTopRow, and each user
 * action is passed up through the callbacks that HomeScreen forwards.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import android.Manifest
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Comment
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.core.app.NotificationManagerCompat
import coil.Coil
import coil.request.ImageRequest
import coil.size.Size
import com.velrilix.android.data.model.CommunityData
import com.velrilix.android.data.model.CommunityPost
import com.velrilix.android.data.model.Dashboard
import com.velrilix.android.data.model.Notification
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.itemSpanningFullWidth
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.FontSizeRange
import com.velrilix.android.signin.ui.theme.AutoResizeText
import com.velrilix.android.signin.ui.widgets.AsyncCoilImage
import com.velrilix.android.signin.ui.widgets.BackButtonHandledBasedOnOverlayVisibility
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.bottomnav.home.HomeViewModel
import com.velrilix.android.data.cloud.response.SessionsResponse
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min

/**
 * Milliseconds of the scale-up tween that DropdownMenuContent plays when the menu opens.
 */
const val InTransitionDuration = 120
/**
 * Total milliseconds of the closing animation. Alpha fades over OutTransitionDuration - 1 = 74 ms,
 * while scale waits 74 ms and then jumps in 1 ms, so both finish together at 75 ms.
 */
const val OutTransitionDuration = 75
internal val MenuVerticalMargin = 48.dp

/**
 * Places every section in a single LazyVerticalStaggeredGrid, so the header, the dashboard and the
 * posts scroll together. Sections wrapped in itemSpanningFullWidth take a whole row, and community
 * entries fill the columns one cell each. HomeScreen keeps no state of its own: every click is
 * passed to the caller through the callbacks.
 */
@Composable
fun HomeScreen(
    user: User,
    dashboard: Dashboard? = null,
    dashBoardImageInfo: HomeViewModel.UiState.Loaded.DashBoardImageInfo? = null,
    communityData: CommunityData?,
    notifications: List<Notification>,
    onNotificationsSeen: (List<Notification>) -> Unit,
    onNotificationClicked: (Notification) -> Unit,
    onNotificationDismissed: (Notification) -> Unit,
    onProfileClicked: (User) -> Unit,
    onUserMessagesClicked: () -> Unit,
    onContactSupportClicked: () -> Unit,
    pendingSessions: List<SessionsResponse> = emptyList(),
    onClassClicked: (User, User.UserClass) -> Unit,
    onCommunityPostClicked: (User, CommunityPost) -> Unit,
    onSkillTaskClicked: (TopicDiscussionBoard.DiscussionBoardMessage) -> Unit,
    addCLassClicked: (User, Boolean) -> Unit,
    enrollInClassClicked: (User) -> Unit,
    onSchoolClicked: (User) -> Unit = { },
    onDashboardClicked: () -> Unit = { },
    onUpcomingSessionsClicked : () -> Unit = { },
    onUpcomingSessionClicked: (Dashboard.UpcomingSession) -> Unit = { }
) {
    // The context is read here because a composition local cannot be read inside the
    // LaunchedEffect coroutine.
    val context = LocalContext.current
    // Keyed on Unit, the prefetch runs once each time HomeScreen enters composition. A later
    // change to communityData does not start it again.
    LaunchedEffect(Unit) {
        // Each media of each admin post is enqueued at a fixed 900x1500 target size. enqueue does
        // not wait for the load, and nothing is requested when communityData or adminPosts is
        // null.
        communityData?.adminPosts?.forEach { adminPost ->
            adminPost.medias.forEach { media ->
                val request = ImageRequest.Builder(context).
                    data(media).size(Size(900, 1500)).build()
                Coil.imageLoader(context).enqueue(request)
            }
        }
    }

    val configuration = LocalConfiguration.current
    // Converts the configuration's screen width into Dp. The grid's minimum column width and each
    // CommunityPostItem are derived from it.
    val screenWidth = configuration.screenWidthDp.dp
    // Two columns across the screen width, minus the side margins.
    val widthOfEachPost = (screenWidth - AppDimensions.screenMarginSide * 2) / 2

    // Admin posts come first and community messages follow them. The result is null when
    // communityData or its adminPosts is null, and then no label and no post cells are emitted.
    val completeList = communityData?.adminPosts?.plus(communityData.messages)

    // Adaptive fits as many columns as the width allows, each at least widthOfEachPost wide. For
    // example, a 400 dp screen with 16 dp margins gives a 184 dp minimum, which fits 2 columns of
    // 200 dp; a third column would need 552 dp.
    LazyVerticalStaggeredGrid(columns = StaggeredGridCells.Adaptive(widthOfEachPost)) {
        itemSpanningFullWidth {
            HomeTopRow(
                modifier = Modifier,
                user = user,
                notifications = notifications,
                onProfileClicked = onProfileClicked,
                onUserMessagesClicked = onUserMessagesClicked,
                onContactSupportClicked = onContactSupportClicked,
                onNotificationsSeen = onNotificationsSeen,
                onNotificationClicked = onNotificationClicked,
                onNotificationDismissed = onNotificationDismissed,
            )
        }

        itemSpanningFullWidth {
            DashboardSection(user, dashboard, dashBoardImageInfo, onDashboardClicked, onSchoolClicked, onUserMessagesClicked, onUpcomingSessionClicked)
        }

        // The pending sessions row is added only when there is at least one session, so no empty
        // section appears.
        if (pendingSessions.isNotEmpty()) {
            itemSpanningFullWidth {
                PendingSessionsSection(
                    onUpcomingSessionsClicked,
                    pendingSessions
                )
            }
        }

        // A user without a role gets no role section at all.
        user.role?.let { role ->
            itemSpanningFullWidth {
                RoleSection(
                    role,
                    user,
                    enrollInClassClicked,
                    onAddCLassClicked = addCLassClicked,
                    onClassClicked = onClassClicked
                )
            }
        }

        // The heading is added only when at least one admin post or message will follow it.
        if (completeList != null && completeList.size > 0) {
            itemSpanningFullWidth {
                CommunityLabel(Modifier)
            }
        }

        // Adds one grid cell per entry, or zero cells when completeList is null. Each cell
        // receives the whole list and its own index.
        items((completeList?.size) ?: 0) { index ->
            CommunityPostItem(completeList, index, screenWidth, onCommunityPostClicked, user, onSkillTaskClicked)
        }
    }
}

/**
 * Draws the header: avatar, bell menu, support and messages buttons, then a greeting that depends
 * on the time of day. The menu's open flag and the notification switch value are both local
 * remembered state.
 */
@Composable
internal fun HomeTopRow(
    modifier: Modifier,
    user: User,
    notifications: List<Notification>,
    onProfileClicked: (User) -> Unit,
    onUserMessagesClicked: () -> Unit,
    onContactSupportClicked: () -> Unit,
    onNotificationsSeen: (List<Notification>) -> Unit,
    onNotificationClicked: (Notification) -> Unit,
    onNotificationDismissed: (Notification) -> Unit
) {
    // Toggled by the bell box. It is cleared by the back handler, by popup dismissal, by a
    // notification click and by a click on the settings row. Of these, only the dismissal path
    // reports the notifications as seen.
    var isMenuExpanded by remember { mutableStateOf(false) }
    // The first configured locale is handed to every notification item.
    val locale = LocalConfiguration.current.locales[0]
    val context = LocalContext.current
    // The manager is fetched on each recomposition, but remember keeps only the first
    // areNotificationsEnabled result. After that, the switch changes only through the permission
    // callback or the toggle handler.
    val notificationManagerCompat = NotificationManagerCompat.from(LocalContext.current)
    var notificationsEnabled by remember {
        mutableStateOf(notificationManagerCompat.areNotificationsEnabled())
    }
    // isMenuExpanded is passed as the overlay-visibility flag, and the lambda clears it to close
    // the menu.
    BackButtonHandledBasedOnOverlayVisibility(isMenuExpanded) {
        isMenuExpanded = false
    }

    // The grant result from the permission request is written straight into notificationsEnabled,
    // so the switch shows the user's choice.
    val requestPermissionLauncher =
        NotificationPermissionsFlow(context) { isGranted ->  notificationsEnabled = isGranted}

    Column(
        Modifier,
        Arrangement.Top,
        Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(36.dp))

        // The caller's modifier is applied to this Row, not to the outer Column.
        Row(modifier.fillMaxWidth().padding(
                start = AppDimensions.screenMarginSideSmall,
                top = AppDimensions.marginLarge,
                end = AppDimensions.screenMarginSideSmall,
                bottom = AppDimensions.marginLarge
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Without a pictureUrl no avatar is drawn. The weighted spacer still pushes the icons
            // to the end of the row.
            user.pictureUrl?.let { pictureUrl ->
                UserImageView(modifier = Modifier.align(Alignment.Top), user, pictureUrl, onProfileClicked)
            }
            // Takes all leftover width, so the bell, help and messages controls sit at the row's
            // end.
            Spacer(modifier = Modifier.weight(1f))

            // A Popup is positioned relative to its parent layout. Declaring the menu inside this
            // box therefore anchors it to the bell.
            Box (Modifier
                .size(AppDimensions.minClickableWidth, AppDimensions.minClickableHeight)
                .clickable { isMenuExpanded = !isMenuExpanded },
                contentAlignment = Alignment.TopStart) {
                // Only the first notification's seen flag decides whether the dot is shown.
                BadgedBox(badge = {
                    if (notifications.isNotEmpty() && !notifications.first().seen) {
                        Badge()
                    }
                }, modifier = Modifier.align(Alignment.Center), content = HomeScreenComposableSingletons.bellIcon)

                // The copy changes only the medium shape, and only inside the nested
                // MaterialTheme. The Material 3 Card in DropdownMenuContent uses the medium shape
                // by default, so the menu gets 10 dp corners.
                val currentShapes = MaterialTheme.shapes
                val modifiedShapes = currentShapes.copy(medium = RoundedCornerShape(10.dp))

                MaterialTheme(
                    shapes = modifiedShapes
                ) {
                    // Dropdown menu
                    DropdownMenuNoPaddingVerticalPadding(
                        expanded = isMenuExpanded,
                        onDismissRequest = {
                            // On dismiss, set the flag to false and mark notifications as seen.
                            isMenuExpanded = false
                            onNotificationsSeen(notifications)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.surfaceBright)
                            .padding(AppDimensions.marginSmall),
                        offset = DpOffset(0.dp, 0.dp)
                    ) {
                        // Iterate over the notifications list and show each item.
                        notifications.forEachIndexed { index, notification ->
                            SwipeNotificationItem(
                                notification = notification,
                                user = user,
                                onClick = {
                                    onNotificationClicked(notification)
                                    // Close the menu after clicking.
                                    isMenuExpanded = false
                                },
                                onDismiss = { onNotificationDismissed(notification) },
                                onProfileClicked = onProfileClicked,
                                locale = locale
                            )
                            // Dividers go only between items. For example, 3 notifications get
                            // dividers after index 0 and index 1, and none after the last.
                            if (index < notifications.size - 1) {
                                HorizontalDivider(Modifier.padding(horizontal = 0.dp), color = colorLightGray)
                            }
                        }
                        // Separates the list from the settings row. It is left out when there are
                        // no notifications, so the row is not preceded by a stray line.
                        if (notifications.isNotEmpty()) {
                            HorizontalDivider()
                        }
                        // App Notifications toggle item.
                        DropdownMenuItem(
                            text = {
                                UiTextView(modifier = Modifier,
                                    text = stringResource(R.string.homeAllowAppNotificationsSetting),
                                    fontStyle = FontStyle.Italic, // Italic
                                    textAlign = TextAlign.Justify,
                                    maxLines = 1,
                                    overflow = TextOverflow.Clip,
                                    letterSpacing = 0.05f.sp,
                                    textDecoration = TextDecoration.None,
                                    fontFamily = FontFamily.Default,
                                    contentColor = colorTealDark
                                )
                            },
                            trailingIcon = {
                                TextWithSwitch(
                                    enabled = notificationsEnabled,
                                    onChecked = { isChecked ->
                                        if (isChecked) {
                                            // Request permission.
                                            notificationsEnabled =
                                                isGranted(context, Manifest.permission.POST_NOTIFICATIONS)

                                            // When permission is already granted, the switch just
                                            // turns on.
                                            if (!notificationsEnabled) {
                                                // A runtime request for POST_NOTIFICATIONS is
                                                // launched only on API 33 and above. Below that, the
                                                // switch keeps whatever isGranted returned.
                                                if (SDK_INT >= TIRAMISU) {
                                                    requestPermissionLauncher.launch(
                                                        Manifest.permission.POST_NOTIFICATIONS
                                                    )
                                                }
                                            }
                                        } else {
                                            // Revoke permission by sending the user to app settings.
                                            toAppSettings(context)
                                        }
                                    }
                                )
                            },
                            onClick = { isMenuExpanded = false }
                        )
                    }
                }
            }
            // The IconButtons are centred vertically inside a Row that aligns its other children
            // to the top.
            IconButton(
                { onContactSupportClicked() },
                modifier =  Modifier.size(48.dp).align(Alignment.CenterVertically)
            ) {
                // The string resource is the icon's content description, which accessibility
                // services read aloud.
                Icon(Icons.AutoMirrored.Outlined.HelpOutline, stringResource(R.string.contactSupportButton),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = MaterialTheme.colorScheme.onSurface)
            }
            IconButton(
                { onUserMessagesClicked() },
                modifier =  Modifier.size(48.dp).align(Alignment.CenterVertically)
            ) {
                Icon(Icons.AutoMirrored.Outlined.Comment, stringResource(R.string.messagesListTitle),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = MaterialTheme.colorScheme.onSurface)
            }
        }

        // The greeting is shown only for a named user. The hour comes from the device clock in the
        // default time zone and is read during composition.
        user.name?.let { name ->
            val hour = Calendar.getInstance()
                .get(Calendar.HOUR_OF_DAY)

            // Hours 5–11 pick the morning label, 12–16 the afternoon label, and everything else
            // the evening label. For example, 16:59 gives hour 16 (afternoon), while 04:30 gives
            // hour 4 (evening).
            val text =
                when (hour) {
                    in 5..11 -> {
                        stringResource(R.string.homeTopLabel, name)
                    }

                    in 12..16 -> {
                        stringResource(R.string.homeTopAfternoonLabel, name)
                    }

                    else -> {
                        stringResource(R.string.homeTopEveningLabel, name)
                    }
                }

            // The text stays on one line and may shrink to 70% of headlineMedium. For a 28 sp
            // headline, that range is 19.6 to 28 sp.
            AutoResizeText(
                text = text,
                modifier = Modifier.padding(horizontal = AppDimensions.screenMarginSide),
                fontSize = MaterialTheme.typography.headlineMedium.fontSize,
                fontSizeRange = FontSizeRange(
                    min = MaterialTheme.typography.headlineMedium.fontSize * 0.7,
                    max = MaterialTheme.typography.headlineMedium.fontSize,
                ),
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 1,
                style = MaterialTheme.typography.headlineMedium.copy(
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    }
}

/**
 * A 48 dp clickable box centres a 24 dp avatar with a 1 dp border. A 100 dp corner radius on a 24
 * dp box is clamped to half the size, which makes a circle.
 */
@Composable
private fun UserImageView(
    modifier: Modifier,
    user: User,
    pictureUrl: String,
    onProfileClicked: (User) -> Unit
) {

    Box(modifier = modifier
        .size(48.dp)
        .clickable { onProfileClicked(user) },
        contentAlignment = Alignment.TopStart) {
        Box(modifier = Modifier
            .size(24.dp)
            .align(Alignment.Center)
            .border(1.dp, MaterialTheme.colorScheme.onBackground, RoundedCornerShape(100.dp))
        ) {
            val context = LocalContext.current
            // The thumbnail URL is preferred. The full pictureUrl is loaded only when
            // thumbnailPictureUrl is null.
            AsyncCoilImage(
                Modifier
                    .clip(RoundedCornerShape(100.dp))
                    .fillMaxSize(),
                "",
                Coil.imageLoader(LocalContext.current),
                ContentScale.Crop,
                context,
                user.thumbnailPictureUrl ?: pictureUrl
            )
        }
    }
}

/**
 * A heading whose text depends on the role. The when has no else branch, so it must cover every
 * Role value for the code to compile.
 */
@Composable
internal fun ClassesLabel(modifier: Modifier, role: User.Role) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Text(modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppDimensions.screenMarginSide,
                top = AppDimensions.marginLarge,
                end = AppDimensions.screenMarginSide,
                bottom = AppDimensions.marginLarge
            ), text = when (role) {
            User.Role.Student -> {
                stringResource(R.string.homeClassesLabelStudent)
            }

            User.Role.Teacher -> {
                stringResource(R.string.homeClassesLabelTeacher)
            }
        },
            style = MaterialTheme.typography.headlineMedium)
    }
}

/**
 * A dropdown that draws its content in a Popup and keeps it composed while the close animation
 * runs.
 */
@Composable
fun DropdownMenuNoPaddingVerticalPadding(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    properties: PopupProperties = PopupProperties(focusable = true),
    content: @Composable ColumnScope.() -> Unit
) {
    // Remembered across recompositions. The target is reassigned from expanded on every
    // recomposition, and that starts the transition.
    val expandedStates = remember { MutableTransitionState(false) }
    expandedStates.targetState = expanded

    // The popup stays composed while either state is true. After expanded turns false,
    // currentState remains true until the 75 ms close animation ends, and only then is the Popup
    // removed.
    if (expandedStates.currentState || expandedStates.targetState) {
        // Created when the popup enters composition, so it starts at Center each time the menu
        // opens. The position provider's callback then overwrites it with the computed origin.
        val transformOriginState = remember { mutableStateOf(TransformOrigin.Center) }
        val density = LocalDensity.current
        // The callback receives the anchor's bounds and the menu's bounds, and the origin derived
        // from them is stored for the graphicsLayer.
        val popupPositionProvider = DropdownMenuPositionProvider(
            offset,
            density
        ) { parentBounds, menuBounds ->
            transformOriginState.value = calculateTransformOrigin(parentBounds, menuBounds)
        }

        // With focusable set, the Popup takes focus, and a back press or a tap outside calls
        // onDismissRequest.
        Popup(
            onDismissRequest = onDismissRequest,
            popupPositionProvider = popupPositionProvider,
            properties = properties
        ) {
            DropdownMenuContent(
                expandedStates = expandedStates,
                transformOriginState = transformOriginState,
                modifier = modifier,
                content = content
            )
        }
    }
}

/**
 * Animates scale and alpha from one Boolean transition. The values are applied in a graphicsLayer
 * so the card grows and fades from the stored transform origin.
 */
@Composable
fun DropdownMenuContent(
    expandedStates: MutableTransitionState<Boolean>,
    transformOriginState: MutableState<TransformOrigin>,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // Menu open/close animation.
    val transition = updateTransition(expandedStates, "DropDownMenu")

    // Opening scales from 0.8 to 1 over 120 ms, easing out. Closing holds at 1 for 74 ms and then
    // drops to 0.8 in the last millisecond, after alpha has reached 0.
    val scale by transition.animateFloat(
        transitionSpec = {
            if (false isTransitioningTo true) {
                // Dismissed to expanded
                tween(
                    durationMillis = InTransitionDuration,
                    easing = LinearOutSlowInEasing
                )
            } else {
                // Expanded to dismissed.
                tween(
                    durationMillis = 1,
                    delayMillis = OutTransitionDuration - 1,
                    easing = FastOutLinearInEasing
                )
            }
        }, label = ""
    ) {
        if (it) {
            // Menu is expanded.
            1f
        } else {
            // Menu is dismissed.
            0.8f
        }
    }

    // Opening fades in over 30 ms. Closing fades linearly over 74 ms, so the menu disappears
    // before the scale snaps.
    val alpha by transition.animateFloat(
        transitionSpec = {
            if (false isTransitioningTo true) {
                // Dismissed to expanded
                tween(durationMillis = 30)
            } else {
                // Expanded to dismissed.
                tween(
                    durationMillis = OutTransitionDuration - 1,
                    easing = LinearEasing
                )
            }
        }, label = ""
    ) {
        if (it) {
            // Menu is expanded.
            1f
        } else {
            // Menu is dismissed.
            0f
        }
    }
    // These modifiers go on the Card itself: full width, a 400 dp height cap and horizontal screen
    // margins outside the card.
    val modifier2 = Modifier
        .fillMaxWidth()
        .heightIn(max = 400.dp)
        .padding(horizontal = AppDimensions.screenMarginSide)
    // Scale and alpha are delegated State read inside the graphicsLayer block. Their changes
    // therefore update only the layer and do not recompose the content.
    Card(
        modifier = modifier2
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
                this.alpha = alpha
                transformOrigin = transformOriginState.value
            },
        elevation = CardDefaults.cardElevation(
            defaultElevation = 6.dp
        )
    ) {
        // The caller's modifier goes on the inner column, not the card, so the caller's background
        // and padding sit inside the animated card. Its width comes from the caller (full width):
        // an intrinsic width query would measure the notifications' swipe boxes with other widths
        // than their layout, and their swipe anchors would then change on every frame.
        val modifier = modifier
            .verticalScroll(
                state = rememberScrollState()
            )
        // Once the content is taller than the 400 dp cap, the column scrolls.
        Column(modifier = modifier, content = content)
    }
}

/**
 * Returns the pivot as fractions of the menu's size, from 0 to 1, so the menu appears to grow out
 * of the anchor. A menu wholly to the right of the anchor pivots at 0, and one wholly to the left
 * pivots at 1. Otherwise the pivot is the centre of the horizontal overlap. For example, a parent
 * spanning 100–200 and a menu spanning 50–350 give ((100+200)/2 − 50)/300 = 0.333.
 */
fun calculateTransformOrigin(parentBounds: IntRect, menuBounds: IntRect): TransformOrigin {
    val pivotPointX = when {
        menuBounds.left >= parentBounds.right -> {
            // Menu positioned to the right of the Parent
            0f
        }
        menuBounds.right <= parentBounds.left -> {
            // Menu positioned to the left of the Parent
            1f
        }
        // A zero-width menu returns 0 instead of dividing by zero.
        menuBounds.width == 0 -> 0f
        else -> {
            // Integer division rounds the centre down before it becomes a fraction.
            val intersectionCenter =
                (max(parentBounds.left, menuBounds.left) +
                        min(parentBounds.right, menuBounds.right)) / 2
            (intersectionCenter - menuBounds.left).toFloat() / menuBounds.width
        }
    }
    // Works the same way vertically. A menu below the anchor pivots at its top (0), and one above
    // pivots at its bottom (1).
    val pivotPointY = when {
        menuBounds.top >= parentBounds.bottom -> {
            // Menu positioned below the Parent
            0f
        }
        menuBounds.bottom <= parentBounds.top -> {
            // Menu positioned above the Parent
            1f
        }
        // A zero-height menu returns 0 instead of dividing by zero.
        menuBounds.height == 0 -> 0f
        else -> {
            val intersectionCenter =
                (max(parentBounds.top, menuBounds.top) +
                        min(parentBounds.bottom, menuBounds.bottom)) / 2
            (intersectionCenter - menuBounds.top).toFloat() / menuBounds.height
        }
    }
    return TransformOrigin(pivotPointX, pivotPointY)
}

/**
 * The heading above the community posts. HomeScreen adds it only when there is at least one post.
 */
@Composable
internal fun CommunityLabel(modifier: Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Text(modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppDimensions.screenMarginSide,
                top = AppDimensions.marginLarge,
                end = AppDimensions.screenMarginSide,
                bottom = AppDimensions.marginLarge
            ), text = stringResource(R.string.homeCommunityLabel),
            style = MaterialTheme.typography.headlineMedium)
    }
}
