/*
 * The add-images screen, registered under the name addImagesRoute so its path carries the user,
 * class and topic from AddTopicMessageRoute. Content gets a Hilt-provided AddImagesViewModel and
 * shows AddImagesScreen inside the shared scaffold. Upload, delete and send actions go straight to
 * ViewModel methods, and the ViewModel's two state flows decide what is drawn.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addimages

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.AddTopicMessageRoute
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.AddTopicMessageScaffold
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addimages.AddImagesViewModel.AddMediaState
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addimages.widegts.AddImagesScreen

object AddImagesRoute : AddTopicMessageRoute<AddImagesViewModel>("addImagesRoute") {

    @Composable
    override fun viewModel(): AddImagesViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: AddImagesViewModel) {
        // uiState carries the draft. addMediaState carries the progress of an upload or send, and
        // drives both the loading dialog and the error toast.
        val uiState by viewModel.uiStateFlow.collectAsState()
        val addMediaState by viewModel.addMediaState.collectAsState()
        val context = LocalContext.current

        // Upload and send failures share this state.
        LaunchedEffect(addMediaState) {
            // The effect restarts only when addMediaState changes to a different value. A
            // StateFlow holding the same Error shows the toast once, not on every recomposition.
            if (addMediaState is AddMediaState.Error)
                Toast.makeText(context, R.string.errorUploadingImage, Toast.LENGTH_SHORT).show()
        }

        // The draft is null only once the note was sent and the screen is being left.
        uiState.draftModel?.let { draftModel ->
            val title = stringResource(R.string.addDiscussionBoardNewNoteButton)
            // While addMediaState is Loading, the scaffold draws the loading dialog over the form.
            AddTopicMessageScaffold(title, addMediaState is AddMediaState.Loading, onBackClicked = { viewModel.navigateUp() }, backIcon = ComposableSingletons.backIcon) {
                AddImagesScreen(
                    draftModel = draftModel,
                    onUploadImage = viewModel::onUploadImage,
                    onAddClicked = viewModel::onAddMessageClicked,
                    onDeleteImageClicked = viewModel::onDeleteImageClicked
                )
            }
        }
    }
}
