/*
 * The add-question screen, on AddTopicMessageRoute's path under the name addQuestionRoute. uiState
 * chooses between the form and an empty full-size Surface, and only Loaded draws AddQuestionScreen
 * inside the shared scaffold. addMediaState tracks the request started by onAddClicked. It drives
 * the loading dialog while the request runs and the error toast if it fails.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addquestion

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
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addquestion.AddQuestionViewModel.AddMediaState
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addquestion.AddQuestionViewModel.UiState
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addquestion.widgets.AddQuestionScreen

/** AddQuestionViewModel reads its arguments with AddPostRoute's get functions: both carry the same ones. */
object AddQuestionRoute : AddTopicMessageRoute<AddQuestionViewModel>("addQuestionRoute") {

    @Composable
    override fun viewModel(): AddQuestionViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: AddQuestionViewModel) {
        val uiState by viewModel.uiStateFlow.collectAsState()
        val addMediaState by viewModel.addMediaState.collectAsState()
        val context = LocalContext.current

        // Runs whenever addMediaState changes. A toast is shown only on the change into Error,
        // with the question-specific error text.
        LaunchedEffect(addMediaState) {
            if (addMediaState is AddMediaState.Error)
                Toast.makeText(context, R.string.errorAddingQuestionMessage, Toast.LENGTH_SHORT).show()
        }

        // Error and Loading are both drawn as a blank Surface without the scaffold. No top bar or
        // back button is shown until the state is Loaded.
        when (uiState) {
            is UiState.Loaded -> {
                val title = stringResource(R.string.addDiscussionBoardNewQuestionButton)
                // The title comes from the new-question string. The loading dialog shows while
                // addMediaState is Loading.
                AddTopicMessageScaffold(title, addMediaState is AddMediaState.Loading, onBackClicked = { viewModel.navigateUp() }) {
                    AddQuestionScreen(onAddClicked = viewModel::onAddClicked)
                }
            }

            is UiState.Error, UiState.Loading -> Surface(modifier = Modifier.fillMaxSize()) {}
        }
    }
}
