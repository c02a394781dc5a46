/*
 * Defines the school discussion board destination: it builds the route with the school serialized
 * to JSON, reads that school back from SavedStateHandle, and supplies a Hilt view model. Content
 * collects the UI state and passes it to SchoolDiscussionBoardRouteContent inside a Scaffold,
 * together with a title setter and callback objects that each call one view model method.
 */
package com.aldavio.velrilix.ui.routes.school

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import com.google.gson.Gson
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.formatUris
import com.velrilix.android.data.utils.unFormatUris
import com.aldavio.velrilix.R

object SchoolDiscussionBoardRoute : NavRoute<SchoolDiscussionBoardViewModel> {
    private const val ARG_USER = "userProfile"
    private const val ARG_SCHOOL = "school"

    /**
     * Template with two placeholders; their names must match the SavedStateHandle keys that
     * getSchool reads.
     */
    override val route = NavigationRoute(
        name = "schoolDiscussionBoardRoute/{${ARG_USER}}/{${ARG_SCHOOL}}"
    )

    /**
     * The school JSON goes through formatUris here and back through unFormatUris in getSchool, so
     * both sides must use the same Gson setup.
     */
    fun route(gson: Gson, school: User.School): NavigationRoute = NavigationRoute(
        name = route.name
            .replace("{${ARG_SCHOOL}}", gson.toJson(school).formatUris())
    )

    /**
     * Throws if the school argument is absent (the !! operator) and expects the JSON shape that
     * route() wrote.
     */
    fun getSchool(gson: Gson, savedStateHandle: SavedStateHandle): User.School = gson.fromJson(
        savedStateHandle.get<String>(ARG_SCHOOL)!!.unFormatUris(),
        User.School::class.java
    )

    @Composable
    override fun viewModel(): SchoolDiscussionBoardViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: SchoolDiscussionBoardViewModel) {
        val uiState: State<SchoolDiscussionBoardViewModel.UiState> = viewModel.uiStateFlow.collectAsState()
        val defaultTitle = stringResource(R.string.schoolPageTitle)
        // The title is remembered across recompositions and starts as the localized page title.
        // setTitle lets the content replace it.
        val (title, setTitle) = remember { mutableStateOf(defaultTitle) }

        Scaffold { contentPadding ->
            SchoolDiscussionBoardRouteContent(
                contentPadding,
                uiState,
                setTitle,
                SchoolDiscussionBoardEmptyAction,
                SchoolDiscussionBoardAddMessageRef(viewModel),
                SchoolDiscussionBoardMessageClickRef(viewModel),
                SchoolDiscussionBoardToggleAnonymousRef(viewModel),
                SchoolDiscussionBoardNavigateUpRef(viewModel),
            )
        }
    }
}
