/*
 * Builds the Compose screen for a user's school as a navigation route, with a Hilt view model
 * behind it. It shows a scaffold whose top bar carries a page title, and a body that shows either
 * the school page or a "no school" prompt. Content collects the view model's uiStateFlow and keeps
 * the title in remembered local state; ScaffoldContent replaces that title with the school's name
 * once a Loaded state arrives. Every click handler wired in this file calls back into the view
 * model. A progress indicator is drawn over either body whenever the current state's showLoading
 * flag is set.
 */
package com.aldavio.velrilix.ui.routes.school

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.velrilix.android.data.model.SimpleUser
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.TextButton
import com.aldavio.velrilix.R
import kotlin.reflect.KFunction

object SchoolPageRoute : NavRoute<SchoolPageViewModel> {

    /**
     * Put inside braces in the route pattern below, so the pattern reads
     * schoolPageRoute/{userProfile}.
     */
    private const val ARG_USER = "userProfile"

    override val route: NavigationRoute = NavigationRoute("schoolPageRoute/{$ARG_USER}")

    /**
     * hiltViewModel() takes the instance from the nearest ViewModelStoreOwner, so recompositions
     * reuse the same view model.
     */
    @Composable
    override fun viewModel(): SchoolPageViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: SchoolPageViewModel) {
        // The State object itself is passed down rather than its value, so the value is read
        // inside ScaffoldContent.
        val uiState = viewModel.uiStateFlow.collectAsState()

        val defaultTitle = stringResource(id = R.string.schoolPageTitle)
        // remember has no keys, so the title starts as the resource string and keeps whatever
        // setPageTitle last stored. The destructured pair is the current value and its setter
        // function.
        val (pageTitle, setPageTitle) = remember { mutableStateOf(defaultTitle) }

        // The scaffold's padding values are handed to the content so the body is laid out below
        // the top bar.
        Scaffold(
            topBar = { ScaffoldTopBar(pageTitle, viewModel) },
            content = { paddingValues ->
                ScaffoldContent(paddingValues, uiState, setPageTitle, viewModel)
            })
    }

    /**
     * The caller's modifier carries the vertical scroll, so the whole column scrolls while each
     * user row scrolls sideways on its own.
     */
    @Composable
    private fun SchoolPageView(
        modifier: Modifier,
        school: User.School,
        onSchoolDiscussionBoardClicked: (User.School) -> Unit,
        onUserClicked: (SimpleUser) -> Unit,
    ) {
        Column(
            modifier = modifier
        ) {
            // Padding comes before clip and clickable, so the outer margins lie outside the
            // tappable, rounded area. Tapping anywhere on the card opens the discussion board, as
            // does the button inside it.
            Card(
                modifier = Modifier
                    .padding(
                        start = AppDimensions.screenMarginSide,
                        top = AppDimensions.screenMarginTop,
                        end = AppDimensions.screenMarginSide,
                        bottom = AppDimensions.marginLarge
                    )
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .clickable {
                        onSchoolDiscussionBoardClicked(school)
                    },
            ) {
                SchoolCardContent(
                    onSchoolDiscussionBoardClicked = onSchoolDiscussionBoardClicked,
                    school = school
                )
            }

            Text(
                "Teachers",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                style = MaterialTheme.typography.titleMedium
            )

            // No item keys are given, so rows are tracked by position.
            LazyRow {
                // items() is given a list copy of the teachers. The 4.dp padding is applied before
                // UserItem's clickable and size, so it sits outside each 88×112 card.
                items(school.teachers.toList()) { teacher ->
                    UserItem(
                        modifier = Modifier.padding(4.dp),
                        user = teacher,
                        onClick = {
                            onUserClicked(teacher)
                        })
                }
            }

            Text(
                "Students",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                style = MaterialTheme.typography.titleMedium
            )

            LazyRow {
                // Student cards get a rounded clip and no padding. Because the clip comes before
                // clickable, the press ripple stays inside the rounded corners.
                items(school.students.toList()) { student ->
                    UserItem(
                        modifier = Modifier.clip(RoundedCornerShape(8.dp)),
                        user = student,
                        onClick = {
                            onUserClicked(student)
                        })
                }
            }

            // Of the three info rows, only the address row reads school data. The phone and board
            // rows always show their "none" strings.
            Column(
                modifier = Modifier.padding(
                    horizontal = AppDimensions.screenMarginSide,
                    vertical = AppDimensions.marginLarge
                )
            ) {
                Text(
                    text = stringResource(id = R.string.SchoolPageSchoolInformationLabel),
                    style = MaterialTheme.typography.titleLarge
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = AppDimensions.marginLarge),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The tint makes the icon follow the theme's onBackground colour, and the
                    // 48.dp end padding keeps a gap before the text.
                    Image(
                        painter = painterResource(id = R.drawable.ic_call),
                        contentDescription = stringResource(id = R.string.schoolPageSchoolInformationPhoneNumberDescription),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(
                                end = 48.dp
                            ),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
                    )

                    Text(
                        text = stringResource(id = R.string.schoolPageSchoolInformationNoPhoneNumber),
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = AppDimensions.marginLarge),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_location),
                        contentDescription = stringResource(id = R.string.schoolPageSchoolInformationAddressDescription),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(
                                end = 48.dp
                            ),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
                    )

                    // The fallback string is shown if either location or its address is null.
                    Text(
                        text = school.location?.address
                            ?: stringResource(id = R.string.schoolPageSchoolInformationNoLocation),
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = AppDimensions.marginLarge),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_school),
                        contentDescription = stringResource(id = R.string.schoolPageSchoolInformationBoardDescription),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(
                                end = 48.dp
                            ),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
                    )

                    Text(
                        text = stringResource(id = R.string.schoolPageSchoolInformationNoBoard),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }

    /**
     * Each card has a fixed size of 88 by 112 dp. The caller's modifier is applied before
     * clickable and size, so it decides how padding and clipping relate to the tappable area.
     */
    @Composable
    fun UserItem(modifier: Modifier, user: SimpleUser, onClick: () -> Unit) {
        Card(
            modifier = modifier
                .clickable {
                    onClick()
                }
                .size(88.dp, 112.dp),
            shape = RoundedCornerShape(8.dp)
        ) {
            UserItemContent(user)
        }
    }

    /**
     * Reached when the state is LoadedNoSchool. It shows a title, a line of body text and a button
     * that passes the given function reference on as its click handler.
     */
    @Composable
    fun NoSchoolView(modifier: Modifier, onGoToAccountClicked: KFunction<Unit>) {
        // The column fills the space it is given and stacks its children from the top-start
        // corner, inside the screen margins.
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(
                    start = AppDimensions.screenMarginSide,
                    top = AppDimensions.screenMarginTop,
                    end = AppDimensions.screenMarginSide,
                    bottom = AppDimensions.screenMarginBottom
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.noSchoolTitle),
                modifier = Modifier.padding(top = AppDimensions.screenMarginTop),
                style = MaterialTheme.typography.titleLarge
            )

            Text(
                text = stringResource(id = R.string.noSchoolBody1),
                modifier = Modifier.padding(top = AppDimensions.marginLarge),
                style = MaterialTheme.typography.bodyMedium
            )

            // The function reference is handed on as the click callback itself.
            @Suppress("UNCHECKED_CAST")
            TextButton(
                modifier = Modifier.padding(top = AppDimensions.screenMarginTop),
                text = stringResource(id = R.string.noSchoolGoToAccountButton),
                onClick = onGoToAccountClicked as () -> Unit
            )
        }
    }

    /**
     * TopAppBar is marked experimental in Material 3, which is why the opt-in is needed here.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun ScaffoldTopBar(pageTitle: String, viewModel: SchoolPageViewModel) {
        // The navigation icon calls navigateUp on the view model, and schoolPageBackIcon is used
        // as the button's composable content.
        TopAppBar(
            title = { Text(text = pageTitle) },
            navigationIcon = {
                IconButton(onClick = { viewModel.navigateUp() }, content = schoolPageBackIcon)
            }
        )
    }

    /**
     * The school page when the user has a school, else the "no school" view; the page title
     * follows the school's name.
     */
    @Composable
    private fun ScaffoldContent(
        paddingValues: PaddingValues,
        uiState: State<SchoolPageViewModel.UiState>,
        setPageTitle: (String) -> Unit,
        viewModel: SchoolPageViewModel,
    ) {
        // A Box is used so the loading indicator below can be stacked over whichever body is
        // shown.
        Box(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            when (val state = uiState.value) {
                is SchoolPageViewModel.UiState.Loaded -> {
                    // The effect is keyed on the name, so the title is set once for each distinct
                    // school name rather than on every recomposition. Until a Loaded state
                    // arrives, the title is the default string. Moving to LoadedNoSchool keeps the
                    // last title that was set.
                    LaunchedEffect(state.school.name) { setPageTitle(state.school.name) }
                    // rememberScrollState is called inside this branch, so the scroll position
                    // starts again from the top whenever the branch leaves composition and comes
                    // back.
                    SchoolPageView(
                        modifier = Modifier.verticalScroll(rememberScrollState()),
                        school = state.school,
                        onSchoolDiscussionBoardClicked = viewModel::onSchoolDiscussionBoardClicked,
                        onUserClicked = viewModel::onUserClicked,
                    )
                }

                is SchoolPageViewModel.UiState.LoadedNoSchool ->
                    NoSchoolView(modifier = Modifier, onGoToAccountClicked = viewModel::onGoToAccountClicked)
            }
            // The flag is read from whichever state is current. Because the indicator is drawn
            // after the body, it appears centred on top of it.
            if (uiState.value.showLoading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }

    /**
     * This is the body of the clickable card. The button calls the same callback as the card, and
     * because the button handles its own taps, a press on it does not also reach the card.
     */
    @Composable
    private fun SchoolCardContent(
        onSchoolDiscussionBoardClicked: (User.School) -> Unit,
        school: User.School,
    ) {
        // The card's text and button are inset by the large margin on all sides.
        Column(modifier = Modifier.padding(AppDimensions.marginLarge)) {
            Text(text = school.name, style = MaterialTheme.typography.titleLarge)
            Text(
                text = stringResource(id = R.string.schoolPageGroupChatBody),
                modifier = Modifier.padding(vertical = AppDimensions.marginMedium),
                style = MaterialTheme.typography.bodyMedium
            )
            // The button calls the same discussion-board callback with this school, the same as
            // tapping the card around it.
            TextButton(
                modifier = Modifier,
                text = stringResource(id = R.string.schoolMessage),
                onClick = { onSchoolDiscussionBoardClicked(school) }
            )
        }
    }

    /**
     * This fills the 88×112 card and centres a round picture above the name.
     */
    @Composable
    private fun UserItemContent(user: SimpleUser) {
        Column(
            modifier = Modifier.fillMaxSize().padding(AppDimensions.marginSmall),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The thumbnail is used first, and the full picture only if the thumbnail URL is null.
            // If both are null, no URL is given. A 100.dp corner radius is more than half of
            // 64.dp, so the cropped image is drawn as a circle.
            AsyncImage(
                model = user.thumbnailPictureUrl ?: user.pictureUrl,
                contentDescription = user.name,
                modifier = Modifier
                    .size(64.dp)
                    .clip(RoundedCornerShape(100.dp)),
                contentScale = ContentScale.Crop
            )
            // The name is limited to two lines so it fits under the 64 dp picture within the
            // card's fixed 112 dp height.
            Text(
                text = user.name,
                modifier = Modifier.padding(top = AppDimensions.marginSmall),
                style = MaterialTheme.typography.labelMedium,
                maxLines = 2
            )
        }
    }
}
