/*
 * Defines the navigation destination for a class topic screen. It builds the concrete path from a
 * class and a topic, declares both path arguments, reads them back from saved state and renders
 * the screen. Content collects the view model's UI state and lays out a bottom sheet scaffold. The
 * sheet starts hidden and holds buttons for adding lecture media, and the top bar's add action
 * expands it. The title and edit flag are remembered here and handed to both ContentTopBar and
 * ContentBody, so either one can read or update them.
 */
package com.aldavio.velrilix.ui.routes.classtopic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.navArgument

import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.aldavio.velrilix.R
import kotlinx.coroutines.launch

object ClassTopicRoute : NavRoute<ClassTopicViewModel> {
    /**
     * Pattern with two placeholders, filled in by route(userClass, lecture) and parsed by the
     * arguments declared below.
     */
    override val route = NavigationRoute("classTopicRoute/{topicId}/{classId}")

    private const val ARG_TOPIC_ID = "topicId"
    private const val ARG_CLASS_ID = "classId"

    /**
     * Swaps each placeholder for the matching id, so topic "t1" in class "c9" gives
     * "classTopicRoute/t1/c9".
     */
    fun route(userClass: User.UserClass, lecture: User.UserClass.Topic) =
        NavigationRoute(route.name.replace("{topicId}", lecture.id).replace("{classId}", userClass.id))

    /**
     * Both arguments are declared nullable with a null default, but the getters below assert
     * non-null, so reading an absent argument throws instead of returning null.
     */
    override val arguments get() = listOf(
        navArgument(ARG_CLASS_ID) { nullable = true; defaultValue = null },
        navArgument(ARG_TOPIC_ID) { nullable = true; defaultValue = null },
    )

    /**
     * Throws NullPointerException when the saved state has no topicId entry.
     */
    fun getLectureId(savedStateHandle: SavedStateHandle): String {
        return savedStateHandle.get<String>(ARG_TOPIC_ID)!!
    }

    /**
     * Throws NullPointerException when the saved state has no classId entry.
     */
    fun getUserClassId(savedStateHandle: SavedStateHandle): String {
        return savedStateHandle.get<String>(ARG_CLASS_ID)!!
    }

    /**
     * The view model instance is obtained through Hilt rather than built here.
     */
    @Composable
    override fun viewModel(): ClassTopicViewModel = hiltViewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: ClassTopicViewModel) {
        // Kept as State and passed whole to ContentBody, so the body reads the latest value and
        // recomposes when the flow emits.
        val uiState = viewModel.uiStateFlow.collectAsState()

        val lectureTopicTitle = stringResource(R.string.userClassLectureTitle)
        // The localized title is only the first value; because remember has no key, later writes
        // by the top bar or body survive recomposition.
        val toolBarTitle = remember { mutableStateOf(lectureTopicTitle) }
        val scaffoldState = rememberBottomSheetScaffoldState()
        val scope = rememberCoroutineScope()
        // Written by the body on every composition and read by the top bar's edit menu.
        val canEdit = remember { mutableStateOf(false) }
        // Menu visibility is owned here but given only to the top bar.
        val showMenu = remember { mutableStateOf(false) }

        BottomSheetScaffold(
            sheetContent = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 200.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each sheet button is full width with large margins on both axes.
                    PrimaryButton(
                        text = stringResource(R.string.lectureAddTextButton),
                        onClick = viewModel::onAddTextMediaClicked,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(AppDimensions.marginLarge, AppDimensions.marginLarge)
                    )
                    PrimaryButton(
                        text = stringResource(R.string.lectureAddCameraButton),
                        onClick = {  },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(AppDimensions.marginLarge, AppDimensions.marginLarge)
                    )
                    PrimaryButton(
                        text = stringResource(R.string.lectureAddGalleryButton),
                        onClick = viewModel::onAddFileMediaClicked,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(AppDimensions.marginLarge, AppDimensions.marginLarge)
                    )
                }
            },
            scaffoldState = scaffoldState,
            sheetPeekHeight = 0.dp,
            topBar = {
                // The top bar's add action opens the sheet with the lecture media buttons.
                ContentTopBar(toolBarTitle, viewModel, canEdit, showMenu) {
                    // expand() is a suspend call, so it runs in the composition's coroutine scope.
                    // With a zero peek height the sheet stays out of view until this runs.
                    // ContentTopBar returns a composable that is invoked straight away.
                    scope.launch { scaffoldState.bottomSheetState.expand() }
                }()
            },
        ) { innerPadding ->
            ContentBody(uiState, toolBarTitle, viewModel, canEdit)(innerPadding)
        }
    }
}
