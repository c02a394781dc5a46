/*
 * Renders an editor for the PDF attachments of a discussion-board draft: a dashed area that lists
 * the draft's PDFs or shows an empty-state picture, an upload button, title and description
 * fields, and a card that switches the draft between public and private. Picking a file with the
 * system content picker wraps its URI string in a Pdf and hands it, with the current draft, to
 * onUploadImage, so the list on screen only changes when the caller passes back an updated
 * draftModel. Tapping a listed PDF puts its URL into a local state that opens a viewer overlay and
 * sends back presses to close it. The title and visibility states belong to the caller, so edits
 * here write straight into them.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpdfs.widgets

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mohamedrejeb.richeditor.model.RichTextState
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonIcon
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.velrilix.android.signin.ui.widgets.BackButtonHandledBasedOnOverlayVisibility
import com.velrilix.android.signin.ui.widgets.PdfViewer
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpdfs.AddPdfsViewModel
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets.Description
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets.Title
import com.aldavio.velrilix.util.dashedBorder
import com.aldavio.velrilix.util.toUriFileName

/**
 * Reads draftModel.pdfs on each recomposition, both for the rows and for the upload button label.
 * onDeletePdf defaults to a lambda that does nothing, so the trash icons have no effect unless a
 * handler is passed.
 */
@Composable
fun AddPdfsView(
    modifier: Modifier,
    draftModel: AddPdfsViewModel.UiState.DraftModel,
    publiclyVisible: MutableState<Boolean>,
    title: MutableState<String>,
    descriptionState: RichTextState,
    onUploadImage: (
        AddPdfsViewModel.UiState.DraftModel,
        AddPdfsViewModel.UiState.DraftModel.Pdf
    ) -> Unit,
    onDeletePdf: (AddPdfsViewModel.UiState.DraftModel, AddPdfsViewModel.UiState.DraftModel.Pdf) -> Unit =
        { _, _ -> },
) {
    // GetContent gives a null Uri when the user backs out of the picker, and uri?.let skips that
    // case, so no Pdf is ever built from a cancelled pick.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let {
                // The URI is kept as a string, and later steps turn it back into something usable:
                // NotePdf takes its file name from it through the content resolver, and the viewer
                // rebuilds it with Uri.parse.
                val url = uri.toString()
                onUploadImage(draftModel, AddPdfsViewModel.UiState.DraftModel.Pdf(url))
            }
        }

    // The empty string means no viewer is open. Any other value is the URL of the PDF being shown.
    val openImageDialog = remember { mutableStateOf("") }
    // While the viewer is visible, a back press clears the state and closes the viewer instead of
    // going back from the screen.
    BackButtonHandledBasedOnOverlayVisibility(openImageDialog.value.isNotEmpty()) {
        openImageDialog.value = ""
    }
    // The back handler and onDismiss both reset the state to the same empty value, so either way
    // of closing leaves the state consistent.
    if (openImageDialog.value.isNotEmpty()) {
        PdfViewer(
            modifier = Modifier,
            uri = Uri.parse(openImageDialog.value),
            onDismiss = { openImageDialog.value = "" })
    }

    Column(modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .dashedBorder(
                    strokeWidth = 1.dp,
                    cornerRadiusDp = AppDimensions.roundRectangleRadius,
                    color = MaterialTheme.colorScheme.outlineVariant
                )
                .padding(
                    horizontal = AppDimensions.screenMarginSide,
                    vertical = AppDimensions.marginLarge
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Adds one row per Pdf in list order. No keys are given, so two entries with the same
            // URL show up as two separate rows.
            if (draftModel.pdfs.isNotEmpty()) {
                draftModel.pdfs.forEach { pdf ->
                    NotePdf(
                        pdf = pdf,
                        onDeletePdf = onDeletePdf,
                        draftModel = draftModel,
                        onClick = { openImageDialog.value = pdf.url }
                    )
                }
            } else {
                // Shown only when the draft has no PDFs, in place of the rows and above the upload
                // button.
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_drive_folder_upload),
                        contentDescription = null,
                        modifier = Modifier
                            .size(124.dp),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.outlineVariant)
                    )
                    Text(
                        stringResource(id = R.string.discussionBoardAddImagesViewPdfsLabel),
                        modifier = Modifier
                            .padding(
                                top = AppDimensions.marginLarge,
                                bottom = AppDimensions.marginMedium
                            ),
                        color = MaterialTheme.colorScheme.outline,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // The label changes when the list goes from zero to one or more PDFs. The
            // "application/pdf" MIME type limits the picker to PDF files. The button is always
            // enabled, so a new pick can start while an earlier upload is still loading.
            PrimaryButton(
                text = if (draftModel.pdfs.isEmpty()) stringResource(id = R.string.discussionBoardAddMessageUploadPdfsButton) else stringResource(
                    id = R.string.discussionBoardAddMessageUploadMoreImagesButton
                ),
                onClick = { launcher.launch("application/pdf") },
                modifier = Modifier.padding(top = AppDimensions.marginLarge),
                icon = ButtonIcon(
                    iconResource = R.drawable.ic_upload,
                    useDefaultTint = false
                ),
                enabled = true
            )
        }
        // The text field writes each change straight into the caller's title state.
        Title(
            title = title.value,
            onTitleChanged = { title.value = it })
        // Passes the caller's rich-text state, a minimum height of 200 dp and a character limit of
        // 200 to the shared Description widget.
        Description(
            state = descriptionState,
            minTextFieldHeight = 200.dp,
            maxCharacters = 200
        )

        Text(
            stringResource(id = R.string.discussionBoardAddMessageViewStatusLabel),
            modifier = Modifier
                .padding(
                    top = AppDimensions.marginLarge,
                    bottom = AppDimensions.marginMedium
                ),

            style = MaterialTheme.typography.labelLarge
        )

        // Clicking anywhere on the card flips publiclyVisible, and the Switch below sets it
        // directly. Both write to the same state, so the labels and the switch always agree.
        Card(modifier = Modifier
            .padding(
                top = AppDimensions.screenMarginTop,
                bottom = AppDimensions.marginLarge
            )
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable { publiclyVisible.value = !publiclyVisible.value }
        ) {
            Row(
                modifier = Modifier.padding(
                    horizontal = AppDimensions.marginLarge,
                    vertical = AppDimensions.marginMedium
                ),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weights 1f and 0.5f split the row's free width 2:1, which gives the text
                // column about two thirds and the switch about one third.
                Column(modifier = Modifier.weight(1f)) {
                    // The heading and the description both follow publiclyVisible, so toggling it
                    // recomposes them together with the switch.
                    val text = if (publiclyVisible.value) {
                        stringResource(id = R.string.discussionBoardAddMessageViewStatusPublicLabel)
                    } else {
                        stringResource(id = R.string.discussionBoardAddMessageViewStatusPrivateLabel)
                    }
                    Text(
                        text, modifier = Modifier.padding(bottom = AppDimensions.marginMedium),
                        style = MaterialTheme.typography.titleMedium
                    )
                    val description = if (publiclyVisible.value) {
                        stringResource(id = R.string.discussionBoardAddMessageViewStatusPublicDescription)
                    } else {
                        stringResource(id = R.string.discussionBoardAddMessageViewStatusPrivateDescription)
                    }
                    Text(
                        description,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                Switch(
                    checked = publiclyVisible.value,
                    onCheckedChange = { publiclyVisible.value = it },
                    modifier = Modifier
                        .weight(0.5f)
                        .heightIn(min = 28.dp)
                )
            }
        }
    }
}

/**
 * Draws one attachment row. It gets the whole draftModel only so it can pass it back through
 * onDeletePdf next to the Pdf that was tapped.
 */
@Composable
private fun NotePdf(
    pdf: AddPdfsViewModel.UiState.DraftModel.Pdf,
    onDeletePdf: (AddPdfsViewModel.UiState.DraftModel, AddPdfsViewModel.UiState.DraftModel.Pdf) -> Unit,
    draftModel: AddPdfsViewModel.UiState.DraftModel,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                all = AppDimensions.marginMedium
            )
            .clickable {
                // In AddPdfsView this callback stores pdf.url, which opens the viewer.
                onClick()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    )
    {
        Image(
            painter = painterResource(id = R.drawable.ic_pdf),
            contentDescription = null,
            modifier = Modifier
                .padding(start = AppDimensions.marginMedium)
                .size(32.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondary)
        )
        // Looks up the shown name through the content resolver of the current context each time
        // the row recomposes. Weight 1f lets the name take up the width left over between the
        // icons.
        Text(
            text = pdf.url.toUriFileName(LocalContext.current.contentResolver),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = AppDimensions.marginMedium)
            ,
            style = MaterialTheme.typography.bodyMedium
        )

        // The spinner appears between the name and the trash icon only while isLoading is true.
        // The row still responds to taps and the trash icon still deletes during that time.
        if (pdf.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(40.dp)
                    .padding(all = AppDimensions.marginSmall)

            )
        }

        Image(
            painter = painterResource(id = R.drawable.ic_trash),
            contentDescription = null,
            modifier = Modifier
                .padding(start = AppDimensions.marginMedium)
                .clickable {
                    // Passes both the draft and the exact Pdf, so the caller can tell which entry
                    // to remove.
                    onDeletePdf(
                        draftModel,
                        pdf
                    )
                }
                .size(24.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondary)
        )
    }
}

@Preview
@Composable
private fun AddPdfsViewPreview() {
    AppTheme {

    }
}
