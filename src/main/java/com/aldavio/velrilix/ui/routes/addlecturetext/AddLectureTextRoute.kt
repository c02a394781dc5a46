/*
 * Declares the destination for adding lecture text. It has a route pattern with three string
 * arguments and a builder that fills them with Gson-serialised objects. Getters rebuild those
 * objects from a SavedStateHandle. The screen draws the add-text form, then overlays a spinner or
 * an error label according to the view model's addMediaState. Success and the initial null add
 * nothing on top.
 */
package com.aldavio.velrilix.ui.routes.addlecturetext

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.formatUris
import com.velrilix.android.data.utils.toUserProfile
import com.velrilix.android.data.utils.unFormatUris
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.addlecturetext.AddLectureTextViewModel.AddMediaState

/**
 * Adds a text media to a lecture. The user, class and lecture travel as JSON in the path,
 * escaped with formatUris and read back with unFormatUris.
 */
object AddLectureTextRoute : NavRoute<AddLectureTextViewModel> {
    private const val ARG_LECTURE = "lecture"
    private const val ARG_CLASS = "class"
    private const val ARG_USER = "user"

    /**
     * The placeholders are written out literally here. They must match the ARG_ constants, because
     * route() looks for "{" + constant + "}" when it replaces them.
     */
    override val route = NavigationRoute("addLectureText/{lecture}/{class}/{user}")

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(ARG_LECTURE) { type = NavType.StringType },
            navArgument(ARG_CLASS) { type = NavType.StringType },
            navArgument(ARG_USER) { type = NavType.StringType },
        )

    /**
     * The topic parameter fills the {lecture} slot. Each placeholder appears once, so the order of
     * the three replacements does not change the result.
     */
    fun route(gson: Gson, user: User, userClass: User.UserClass, topic: User.UserClass.Topic) =
        NavigationRoute(
            route.name
                .replace("{$ARG_LECTURE}", gson.toJson(topic).formatUris())
                .replace("{$ARG_CLASS}", gson.toJson(userClass).formatUris())
                .replace("{$ARG_USER}", gson.toJson(user).formatUris())
        )

    /**
     * Every getter here uses !!, so it throws NullPointerException when the SavedStateHandle does
     * not belong to this route.
     */
    fun getUser(gson: Gson, savedStateHandle: SavedStateHandle): User =
        savedStateHandle.get<String>(ARG_USER)!!.unFormatUris().toUserProfile(gson)

    /**
     * Gson's fromJson throws if the unescaped text is not valid JSON for Topic.
     */
    fun getLecture(gson: Gson, savedStateHandle: SavedStateHandle): User.UserClass.Topic =
        gson.fromJson(savedStateHandle.get<String>(ARG_LECTURE)!!.unFormatUris(), User.UserClass.Topic::class.java)

    fun getUserClass(gson: Gson, savedStateHandle: SavedStateHandle): User.UserClass =
        gson.fromJson(savedStateHandle.get<String>(ARG_CLASS)!!.unFormatUris(), User.UserClass::class.java)

    @Composable
    override fun viewModel(): AddLectureTextViewModel = hiltViewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: AddLectureTextViewModel) {
        // The delegate reads the current value, so each new emission recomposes this screen.
        val addMediaState by viewModel.addMediaState.collectAsState()

        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = stringResource(R.string.userClassLectureAddTextTitle)) },
                    navigationIcon = {
                        IconButton(onClick = { viewModel.navigateUp() }) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = stringResource(R.string.backButtonDescription)
                            )
                        }
                    }
                )
            }
        ) { paddingValues ->
            Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                // The form is always composed. The loading and error states are drawn over it, not
                // in its place.
                AddLectureTextMediaScreen(onAddCLicked = viewModel::onAddTextMediaClicked)
                // A null state means nothing has been submitted yet, so it draws nothing, the same
                // as Success.
                when (addMediaState) {
                    AddMediaState.Loading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    is AddMediaState.Error -> Text(
                        text = stringResource(R.string.error),
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(AppDimensions.marginLarge),
                        color = MaterialTheme.colorScheme.error
                    )
                    is AddMediaState.Success, null -> Unit
                }
            }
        }
    }
}
