package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addquestion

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
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.formatUris
import com.velrilix.android.signin.ui.widgets.LoadingDialog
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addquestion.AddQuestionViewModel.AddMediaState
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addquestion.AddQuestionViewModel.UiState
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addquestion.widgets.AddQuestionScreen

/**
 * AddQuestionViewModel reads its arguments with AddPostRoute's get functions, so the argument
 * names and their encoding here are the same as AddPostRoute's.
 */
object AddQuestionRoute : NavRoute<AddQuestionViewModel> {

    private const val ARG_USER = "user"
    private const val ARG_USER_CLASS = "userClass"
    private const val ARG_TOPIC = "topic"

    override val route = NavigationRoute("addQuestionRoute/{$ARG_USER}/{$ARG_USER_CLASS}/{$ARG_TOPIC}")

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(ARG_USER) { type = NavType.StringType },
            navArgument(ARG_USER_CLASS) { type = NavType.StringType },
            navArgument(ARG_TOPIC) { type = NavType.StringType },
        )

    fun route(gson: Gson, user: User, userClass: User.UserClass, topic: User.UserClass.Topic) = NavigationRoute(
        route.name
            .replace("{$ARG_USER}", gson.toJson(user, User::class.java).formatUris())
            .replace("{$ARG_USER_CLASS}", gson.toJson(userClass).formatUris())
            .replace("{$ARG_TOPIC}", gson.toJson(topic).formatUris())
    )

    @Composable
    override fun viewModel(): AddQuestionViewModel = hiltViewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: AddQuestionViewModel) {
        val uiState by viewModel.uiStateFlow.collectAsState()
        val addMediaState by viewModel.addMediaState.collectAsState()
        val context = LocalContext.current

        LaunchedEffect(addMediaState) {
            if (addMediaState is AddMediaState.Error)
                Toast.makeText(context, R.string.errorAddingQuestionMessage, Toast.LENGTH_SHORT).show()
        }

        when (uiState) {
            is UiState.Loaded -> {
                val title = stringResource(R.string.addDiscussionBoardNewQuestionButton)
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
                        AddQuestionScreen(onAddClicked = viewModel::onAddClicked)
                        if (addMediaState is AddMediaState.Loading) LoadingDialog(showDialog = true)
                    }
                }
            }

            is UiState.Error, UiState.Loading -> Surface(modifier = Modifier.fillMaxSize()) {}
        }
    }
}
