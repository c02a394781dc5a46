package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpdfs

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
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpdfs.AddPdfsViewModel.AddMediaState
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpdfs.widgets.AddPdfsScreen

/**
 * Every composable lambda in this file captures a value, so the Compose compiler makes no
 * singletons class of its own here: ComposableSingletons$AddPdfsRouteKt is written by hand.
 */
object AddPdfsRoute : AddTopicMessageRoute<AddPdfsViewModel>("addPdfsRoute") {

    @Composable
    override fun viewModel(): AddPdfsViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: AddPdfsViewModel) {
        val uiState by viewModel.uiStateFlow.collectAsState()
        val addMediaState by viewModel.addMediaState.collectAsState()
        val context = LocalContext.current

        // An error without a throwable is a draft that cannot be sent yet.
        LaunchedEffect(addMediaState) {
            (addMediaState as? AddMediaState.Error)?.let { error ->
                val message = when {
                    // The checks run in order. A failure with a throwable always gets the upload
                    // message, even if the draft is also empty or still loading. The generic error
                    // string is the fallback when no check matches.
                    error.throwable != null -> R.string.errorUploadingImage
                    error.draftModel.pdfs.isEmpty() -> R.string.newMessageMediaUploadAddMessageMediaUploadEmptyError
                    error.draftModel.pdfs.any { it.isLoading } -> R.string.newMessageMediaUploadAddMessageMediaUploadWaitError
                    else -> R.string.error
                }
                // Toast.makeText takes the string resource id directly and resolves it through the
                // context.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }

        // The draft is null only once the note was sent and the screen is being left.
        uiState.draftModel?.let { draftModel ->
            val title = stringResource(R.string.addDiscussionBoardNewNoteButton)
            AddTopicMessageScaffold(title, addMediaState is AddMediaState.Loading, onBackClicked = { viewModel.navigateUp() }, backIcon = `ComposableSingletons$AddPdfsRouteKt`.backIcon) {
                // The PDF screen keeps the image screen's callback names, so its onUploadImage
                // slot receives onUploadPdf.
                AddPdfsScreen(
                    draftModel = draftModel,
                    onUploadImage = viewModel::onUploadPdf,
                    onAddClicked = viewModel::onAddMessageClicked,
                    onDeleteImageClicked = viewModel::onDeleteImageClicked
                )
            }
        }
    }
}
