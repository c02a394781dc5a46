package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addimages

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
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
import com.velrilix.android.signin.ui.widgets.LoadingDialog
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addimages.AddImagesViewModel.AddMediaState
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addimages.widegts.AddImagesScreen

object AddImagesRoute : NavRoute<AddImagesViewModel> {

    private const val ARG_USER = "user"
    private const val ARG_USER_CLASS = "userClass"
    private const val ARG_TOPIC = "topic"

    override val route = NavigationRoute("addImagesRoute/{$ARG_USER}/{$ARG_USER_CLASS}/{$ARG_TOPIC}")

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(ARG_USER) { type = NavType.StringType },
            navArgument(ARG_USER_CLASS) { type = NavType.StringType },
            navArgument(ARG_TOPIC) { type = NavType.StringType },
        )

    /**
     * The user, class and topic travel as JSON in the path, escaped with formatUris; the user is
     * written as its base type so it reads back as the right subtype.
     */
    fun route(gson: Gson, user: User, userClass: User.UserClass, topic: User.UserClass.Topic) = NavigationRoute(
        route.name
            .replace("{$ARG_USER}", gson.toJson(user, User::class.java).formatUris())
            .replace("{$ARG_USER_CLASS}", gson.toJson(userClass).formatUris())
            .replace("{$ARG_TOPIC}", gson.toJson(topic).formatUris())
    )

    fun getUser(gson: Gson, savedStateHandle: SavedStateHandle): User =
        savedStateHandle.get<String>(ARG_USER)!!.unFormatUris().toUserProfile(gson)

    fun getUserClass(gson: Gson, savedStateHandle: SavedStateHandle): User.UserClass =
        gson.fromJson(savedStateHandle.get<String>(ARG_USER_CLASS)!!.unFormatUris(), User.UserClass::class.java)

    fun getLecture(gson: Gson, savedStateHandle: SavedStateHandle): User.UserClass.Topic =
        gson.fromJson(savedStateHandle.get<String>(ARG_TOPIC)!!.unFormatUris(), User.UserClass.Topic::class.java)

    @Composable
    override fun viewModel(): AddImagesViewModel = hiltViewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: AddImagesViewModel) {
        val uiState by viewModel.uiStateFlow.collectAsState()
        val addMediaState by viewModel.addMediaState.collectAsState()
        val context = LocalContext.current

        // Upload and send failures share this state.
        LaunchedEffect(addMediaState) {
            if (addMediaState is AddMediaState.Error)
                Toast.makeText(context, R.string.errorUploadingImage, Toast.LENGTH_SHORT).show()
        }

        // The draft is null only once the note was sent and the screen is being left.
        uiState.draftModel?.let { draftModel ->
            val title = stringResource(R.string.addDiscussionBoardNewNoteButton)
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = { Text(title) },
                        navigationIcon = {
                            IconButton(onClick = { viewModel.navigateUp() }, content = ComposableSingletons.lambda1)
                        }
                    )
                }
            ) { paddingValues ->
                Box(modifier = Modifier.padding(paddingValues)) {
                    AddImagesScreen(
                        draftModel = draftModel,
                        onUploadImage = viewModel::onUploadImage,
                        onAddClicked = viewModel::onAddMessageClicked,
                        onDeleteImageClicked = viewModel::onDeleteImageClicked
                    )
                    if (addMediaState is AddMediaState.Loading) LoadingDialog(showDialog = true)
                }
            }
        }
    }
}
