/*
 * Defines the navigation entry for editing a topic and draws that screen. route() turns the topic
 * into JSON and puts it, with the class and user ids, into the path. getTopic reverses this with
 * unFormatUris before Gson parses the text, so both sides must use the matching pair of helpers.
 * Content shows the shared add/edit form filled with the loaded topic and wired to
 * onUpdateClicked. A top-bar archive action opens a dialog that sends the typed reason to
 * onArchivePostClicked.
 */
package com.aldavio.velrilix.ui.routes.classtopic.edittopic

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Archive
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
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
import com.velrilix.android.data.utils.unFormatUris
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.classtopic.addtopic.widgets.AddOrEditClassTopicScreen
import com.aldavio.velrilix.ui.routes.classtopic.edittopic.EditTopicViewModel.UiState

/**
 * Edits or archives a topic. The topic travels as JSON in the path, escaped with formatUris;
 * the class and user go as ids.
 */
object EditTopicRoute : NavRoute<EditTopicViewModel> {
    private const val ARG_TOPIC = "topic"
    private const val ARG_USER_CLASS_ID = "userClassId"
    private const val ARG_USER_ID = "userId"

    /**
     * Placeholders are replaced by name, so their order here only sets the shape of the URL. The
     * names must still match the ARG_ constants.
     */
    override val route = NavigationRoute("editTopicRoute/{topic}/{userClassId}/{userId}")

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(ARG_TOPIC) { type = NavType.StringType },
            navArgument(ARG_USER_CLASS_ID) { type = NavType.StringType },
            navArgument(ARG_USER_ID) { type = NavType.StringType },
        )

    /**
     * Only the JSON goes through formatUris; the class id and the uid are inserted as they are.
     */
    fun route(gson: Gson, user: User, userClass: User.UserClass, topic: User.UserClass.Topic) =
        NavigationRoute(
            route.name
                .replace("{$ARG_TOPIC}", gson.toJson(topic).formatUris())
                .replace("{$ARG_USER_CLASS_ID}", userClass.id)
                .replace("{$ARG_USER_ID}", user.uid)
        )

    /**
     * Reverses route(): unFormatUris undoes the escaping, then Gson builds a Topic from the JSON.
     * The result is a new object decoded from the path, and the !! throws if the argument is
     * missing.
     */
    fun getTopic(gson: Gson, savedStateHandle: SavedStateHandle): User.UserClass.Topic =
        gson.fromJson(savedStateHandle.get<String>(ARG_TOPIC)!!.unFormatUris(), User.UserClass.Topic::class.java)

    /**
     * Throws through !! when the user id argument is missing.
     */
    fun getUserId(savedStateHandle: SavedStateHandle): String = savedStateHandle.get<String>(ARG_USER_ID)!!

    fun getUserClassId(savedStateHandle: SavedStateHandle): String =
        savedStateHandle.get<String>(ARG_USER_CLASS_ID)!!

    @Composable
    override fun viewModel(): EditTopicViewModel = hiltViewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: EditTopicViewModel) {
        val uiState by viewModel.uiStateFlow.collectAsState()
        // rememberSaveable keeps the dialog's open state and the typed reason in saved instance
        // state, so they survive a configuration change.
        var showArchiveDialog by rememberSaveable { mutableStateOf(false) }
        var archiveReason by rememberSaveable { mutableStateOf("") }

        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = stringResource(R.string.editTopicTitle)) },
                    navigationIcon = {
                        IconButton(onClick = { viewModel.navigateUp() }) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = stringResource(R.string.backButtonDescription)
                            )
                        }
                    },
                    actions = {
                        if (uiState is UiState.Loaded) {
                            // The archive action only appears once uiState is Loaded. Tapping it
                            // only sets the flag that shows the dialog further down.
                            IconButton(onClick = { showArchiveDialog = true }) {
                                Icon(
                                    imageVector = Icons.Outlined.Archive,
                                    contentDescription = stringResource(R.string.archiveTopicButtonDescription)
                                )
                            }
                        }
                    }
                )
            }
        ) { paddingValues ->
            Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                // Loaded passes the decoded topic into the shared form so its fields start filled
                // in. The form's button calls onUpdateClicked instead of an add handler.
                when (val state = uiState) {
                    UiState.Loading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    is UiState.Error -> Text(
                        text = stringResource(R.string.error),
                        modifier = Modifier.align(Alignment.Center),
                    )
                    is UiState.Loaded -> AddOrEditClassTopicScreen(
                        modifier = Modifier,
                        user = state.user,
                        userClass = state.userClass,
                        editButtonText = stringResource(R.string.editClassTopicUpdateButton),
                        topic = state.topic,
                        onAddCLicked = viewModel::onUpdateClicked,
                    )
                }
            }
        }

        // The dialog is composed outside the Scaffold. archiveReason is not reset on confirm or
        // dismiss, so reopening the dialog shows the last text typed.
        if (showArchiveDialog) {
            AlertDialog(
                onDismissRequest = { showArchiveDialog = false },
                title = { Text(text = stringResource(R.string.archiveTopicConfirmationTitle)) },
                text = {
                    Column {
                        Text(text = stringResource(R.string.archiveTopicConfirmationMessage))
                        // The reason is free text. If it is left empty, the empty string is passed
                        // to onArchivePostClicked when the user confirms.
                        OutlinedTextField(
                            value = archiveReason,
                            onValueChange = { archiveReason = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = AppDimensions.marginLarge),
                        )
                    }
                },
                confirmButton = {
                    TextButton(onClick = {
                        showArchiveDialog = false
                        viewModel.onArchivePostClicked(archiveReason)
                    }) { Text(text = stringResource(R.string.archive)) }
                },
                dismissButton = {
                    TextButton(onClick = { showArchiveDialog = false }) {
                        // Cancel only hides the dialog; nothing reaches the view model.
                        Text(text = stringResource(R.string.cancel))
                    }
                }
            )
        }
    }
}
