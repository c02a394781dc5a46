/*
 * Builds the screen where a draft post is edited and images are attached before posting.
 * AddImagesScreen keeps local state for the visibility flag, title and rich-text description. It
 * hands these, with the upload and delete callbacks, to AddImagesView. The post button merges them
 * into a copy of the incoming draft and sends that copy to onAddClicked. A preview function
 * renders prepared content inside AppTheme.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addimages.widegts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mohamedrejeb.richeditor.model.rememberRichTextState
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addimages.AddImagesViewModel

/**
 * Edits stay in local state until the post button is pressed. Upload and delete requests are
 * passed straight to the callbacks, together with the draftModel of the current composition.
 */
@Composable
fun AddImagesScreen(
    draftModel: AddImagesViewModel.UiState.DraftModel,
    onUploadImage: (AddImagesViewModel.UiState.DraftModel, AddImagesViewModel.UiState.DraftModel.Image) -> Unit,
    onAddClicked: (AddImagesViewModel.UiState.DraftModel) -> Unit,
    onDeleteImageClicked: (AddImagesViewModel.UiState.DraftModel, AddImagesViewModel.UiState.DraftModel.Image) -> Unit,
) {
    // remember has no key, so a later draftModel with a different publiclyVisible value does not
    // reset this state. The user's choice survives recomposition for as long as the screen stays
    // in composition.
    val publiclyVisible = remember {
        mutableStateOf(draftModel.publiclyVisible) }
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(
                    start = AppDimensions.screenMarginSide,
                    end = AppDimensions.screenMarginSide
                )
        ) {
            // Seeded once from draftModel.title. AddImagesView receives the MutableState itself,
            // so its edits are written back here and read on click.
            val title = remember {
                mutableStateOf(draftModel.title) }
            // The editor's content is converted with toHtml only inside the click handler, so the
            // posted description is whatever the editor holds at that moment.
            val descriptionState = rememberRichTextState()
            AddImagesView(
                Modifier.padding(8.dp),
                draftModel,
                publiclyVisible,
                title,
                descriptionState,
                onUploadImage,
                onDeleteImageClicked
            )
            Spacer(modifier = Modifier.weight(1f))
            // The click builds the outgoing draft. publiclyVisible, title and description come
            // from the local states, and every other field comes from the draftModel this
            // composition received. Example: the draft title is "Old", the user types "New", and
            // the copy sent has title "New". The button is always enabled, so an empty title is
            // still passed on.
            PrimaryButton(
                text = stringResource(R.string.addTopicMessagePostButton),
                onClick = {
                    onAddClicked(
                        draftModel.copy(
                            publiclyVisible = publiclyVisible.value,
                            title = title.value,
                            description = descriptionState.toHtml()
                        )
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginLarge
                    ),
                enabled = true
            )
        }
    }
}

/**
 * Renders the hand-written singleton content (an add-post screen) inside AppTheme; taking the
 * content from there leaves this file no composable lambda for the compiler to turn into a
 * ComposableSingletons class of the same name.
 */
@Composable
fun DefaultPreview() {
    AppTheme(content = `ComposableSingletons$AddImagesScreenKt`.previewContent)
}
