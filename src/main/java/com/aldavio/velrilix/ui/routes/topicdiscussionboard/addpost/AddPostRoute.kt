package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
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
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost.AddPostViewModel.AddMediaState
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost.AddPostViewModel.UiState
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost.widgets.AddPostScreen

object AddPostRoute : NavRoute<AddPostViewModel> {

    private const val ARG_USER = "user"
    private const val ARG_USER_CLASS = "userClass"
    private const val ARG_TOPIC = "topic"

    override val route = NavigationRoute("addPostRoute/{$ARG_USER}/{$ARG_USER_CLASS}/{$ARG_TOPIC}")

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(ARG_USER) { type = NavType.StringType },
            navArgument(ARG_USER_CLASS) { type = NavType.StringType },
            navArgument(ARG_TOPIC) { type = NavType.StringType },
        )

    /**
     * The user, class and topic travel as JSON in the path, escaped with formatUris; the get
     * functions undo it with unFormatUris. The user is written as its base type so the JSON names
     * its subtype and reads back as a Student or Teacher.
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
    override fun viewModel(): AddPostViewModel = hiltViewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: AddPostViewModel) {
        val uiState by viewModel.uiStateFlow.collectAsState()
        val addMediaState by viewModel.addMediaState.collectAsState()
        val context = LocalContext.current

        LaunchedEffect(addMediaState) {
            if (addMediaState is AddMediaState.Error)
                Toast.makeText(context, R.string.errorAddingPostMessage, Toast.LENGTH_SHORT).show()
        }

        when (uiState) {
            is UiState.Loaded -> {
                val title = stringResource(R.string.addDiscussionBoardNewPostButton)
                Scaffold(
                    topBar = {
                        TopAppBar(
                            title = { Text(title) },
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
                    Box(modifier = Modifier.padding(paddingValues)) {
                        AddPostScreen(onAddClicked = viewModel::onAddPostClicked)
                        if (addMediaState is AddMediaState.Loading) LoadingDialog(showDialog = true)
                    }
                }
            }

            is UiState.Error, UiState.Loading -> Surface(modifier = Modifier.fillMaxSize()) {}
        }
    }
}
