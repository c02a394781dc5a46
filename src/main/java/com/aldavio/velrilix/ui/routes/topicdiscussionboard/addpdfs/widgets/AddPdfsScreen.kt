/*
 * Composes a screen for editing a PDF draft, with AddPdfsView inside a vertically scrolling,
 * side-padded column and a post button below it. The title and public-visibility flag live in
 * local state seeded from the draft, and the rich-text description in its own editor state.
 * AddPdfsView edits all three, and the upload and delete callbacks reach it unchanged. The button
 * copies the draft with the current values and passes that copy to onAddClicked.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpdfs.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mohamedrejeb.richeditor.model.rememberRichTextState
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpdfs.AddPdfsViewModel

@Composable
fun AddPdfsScreen(
    draftModel: AddPdfsViewModel.UiState.DraftModel,
    onUploadImage: (AddPdfsViewModel.UiState.DraftModel, AddPdfsViewModel.UiState.DraftModel.Pdf) -> Unit,
    onAddClicked: (AddPdfsViewModel.UiState.DraftModel) -> Unit,
    onDeleteImageClicked: (AddPdfsViewModel.UiState.DraftModel, AddPdfsViewModel.UiState.DraftModel.Pdf) -> Unit,
) {
    // remember has no key, so the draft's flag is read only on first composition, and a later
    // draftModel with a different value does not reset it while the screen stays composed.
    val publiclyVisibleState = remember { mutableStateOf(draftModel.publiclyVisible) }
    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(
                    start = AppDimensions.screenMarginSide,
                    end = AppDimensions.screenMarginSide
                ),
            verticalArrangement = Arrangement.Top
        ) {

            // Seeded once from draftModel.title, like the visibility flag, so edits survive
            // recomposition.
            val titleState = remember { mutableStateOf(draftModel.title) }
            // The same editor state goes to AddPdfsView and is read by the button, so the post
            // sends exactly the text the user typed.
            val descriptionState = rememberRichTextState()
            AddPdfsView(
                modifier = Modifier.padding(8.dp),
                draftModel = draftModel,
                publiclyVisible = publiclyVisibleState,
                title = titleState,
                descriptionState = descriptionState,
                onUploadImage = onUploadImage,
                onDeletePdf = onDeleteImageClicked
            )

            Spacer(modifier = Modifier.weight(1f))

            // The click reads the states when it fires, so the copy has the latest edits, and the
            // description is sent as HTML from toHtml().
            PrimaryButton(
                text = stringResource(R.string.addTopicMessagePostButton),
                onClick = {
                    onAddClicked(
                        draftModel.copy(
                            title = titleState.value,
                            description = descriptionState.toHtml(),
                            publiclyVisible = publiclyVisibleState.value
                        )
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        vertical = AppDimensions.marginLarge,
                        horizontal = AppDimensions.screenMarginSide
                    ),
                enabled = true
            )
        }
    }
}
