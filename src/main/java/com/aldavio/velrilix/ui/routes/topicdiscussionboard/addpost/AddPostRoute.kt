/*
 * The add-post screen, on AddTopicMessageRoute's path under the name addPostRoute. It waits for
 * the ViewModel's uiState to be Loaded before drawing the form. In the Error and Loading states it
 * shows only an empty full-size Surface. The form reports a tap on add through onAddPostClicked,
 * and addMediaState turns that request into the loading dialog or an error toast.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.AddTopicMessageRoute
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.AddTopicMessageScaffold
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost.AddPostViewModel.AddMediaState
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost.AddPostViewModel.UiState
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost.widgets.AddPostScreen

object AddPostRoute : AddTopicMessageRoute<AddPostViewModel>("addPostRoute") {

    @Composable
    override fun viewModel(): AddPostViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: AddPostViewModel) {
        val uiState by viewModel.uiStateFlow.collectAsState()
        val addMediaState by viewModel.addMediaState.collectAsState()
        val context = LocalContext.current

        // Keyed on addMediaState, so the toast appears once each time the state changes into
        // Error, with the post-specific error text.
        LaunchedEffect(addMediaState) {
            if (addMediaState is AddMediaState.Error)
                Toast.makeText(context, R.string.errorAddingPostMessage, Toast.LENGTH_SHORT).show()
        }

        // Error and Loading are drawn the same way: a blank Surface with no top bar and no
        // message.
        when (uiState) {
            is UiState.Loaded -> {
                val title = stringResource(R.string.addDiscussionBoardNewPostButton)
                // The back button goes through the ViewModel's navigateUp rather than popping the
                // stack here.
                AddTopicMessageScaffold(title, addMediaState is AddMediaState.Loading, onBackClicked = { viewModel.navigateUp() }) {
                    AddPostScreen(onAddClicked = viewModel::onAddPostClicked)
                }
            }

            is UiState.Error, UiState.Loading -> Surface(modifier = Modifier.fillMaxSize()) {}
        }
    }
}
