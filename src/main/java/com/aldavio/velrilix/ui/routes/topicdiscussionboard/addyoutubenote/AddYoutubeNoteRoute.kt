/*
 * The add-YouTube-note screen, on AddTopicMessageRoute's path under the name addYoutubeNoteRoute.
 * It draws AddYoutubeNoteScreen from the draft in uiState, and the edited draft comes back through
 * onAddMessageClicked. addMediaState holds an UploadState: Loading shows the scaffold's loading
 * dialog, and Error shows a generic error toast.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addyoutubenote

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
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addyoutubenote.AddYoutubeNoteViewModel.UploadState
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addyoutubenote.widgets.AddYoutubeNoteScreen

object AddYoutubeNoteRoute : AddTopicMessageRoute<AddYoutubeNoteViewModel>("addYoutubeNoteRoute") {

    @Composable
    override fun viewModel(): AddYoutubeNoteViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: AddYoutubeNoteViewModel) {
        val uiState by viewModel.uiStateFlow.collectAsState()
        val addMediaState by viewModel.addMediaState.collectAsState()
        val context = LocalContext.current

        // The toast uses the generic error string for any failure. The effect reruns only when the
        // state changes, so one Error gives one toast.
        LaunchedEffect(addMediaState) {
            if (addMediaState is UploadState.Error)
                Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show()
        }

        // The draft is null only once the note was sent and the screen is being left.
        uiState.draftModel?.let { draftModel ->
            val title = stringResource(R.string.addDiscussionBoardNewNoteButton)
            // The back icon passed here replaces the scaffold's default arrow. Back still goes
            // through the ViewModel's navigateUp.
            AddTopicMessageScaffold(title, addMediaState is UploadState.Loading, onBackClicked = { viewModel.navigateUp() }, backIcon = ComposableSingletons.backIcon) {
                AddYoutubeNoteScreen(
                    draftModel = draftModel,
                    onAddClicked = viewModel::onAddMessageClicked
                )
            }
        }
    }
}
