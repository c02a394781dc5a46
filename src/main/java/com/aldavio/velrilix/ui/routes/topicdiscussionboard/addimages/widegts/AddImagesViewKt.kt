/*
 * Builds the form for a discussion-board draft: an image upload area, a title field, a rich-text
 * description and a public/private visibility card. The image list is read from draftModel, and
 * image changes are passed back to the caller through callbacks. The title, visibility flag and
 * description live in state objects the caller owns. This composable writes to them directly, so
 * the caller reads the edits from those holders rather than from draftModel's own fields. The
 * preview shows the form with two example image URLs and no-op callbacks.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addimages.widegts

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.mohamedrejeb.richeditor.model.RichTextState
import com.mohamedrejeb.richeditor.model.rememberRichTextState
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.ButtonIcon
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.velrilix.android.signin.ui.widgets.AsyncCoilImage
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addimages.AddImagesViewModel
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets.Description
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets.Title
import com.aldavio.velrilix.util.dashedBorder

/**
 * Stateless towards images: adding or removing one only calls onUploadImage or onDeleteImage with
 * the draft it was given, so the list changes on screen only after the caller supplies a new
 * draftModel.
 */
@Composable
fun AddImagesView(
    modifier: Modifier,
    draftModel: AddImagesViewModel.UiState.DraftModel,
    publiclyVisible: MutableState<Boolean>,
    title: MutableState<String>,
    descriptionState: RichTextState,
    onUploadImage: (draftModel: AddImagesViewModel.UiState.DraftModel, image: AddImagesViewModel.UiState.DraftModel.Image) -> Unit,
    onDeleteImage: (draftModel: AddImagesViewModel.UiState.DraftModel, image: AddImagesViewModel.UiState.DraftModel.Image) -> Unit = { _, _ -> },
) {
    // Uses the system content picker. A null Uri means the user closed the picker without
    // choosing, and then no callback runs. Otherwise the picked Uri's string becomes the url of a
    // new Image, and every other Image field keeps its constructor default.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let {
                onUploadImage(
                    draftModel,
                    AddImagesViewModel.UiState.DraftModel.Image(url = it.toString())
                )
            }
        }
    Column(modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .dashedBorder(
                    1.dp,
                    MaterialTheme.colorScheme.outlineVariant,
                    AppDimensions.roundRectangleRadius
                )
                .padding(
                    horizontal = AppDimensions.screenMarginSide,
                    vertical = AppDimensions.marginLarge
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A non-empty list shows one row per image; an empty list shows the upload prompt
            // instead. The upload button below is shown in both cases.
            if (draftModel.images.isNotEmpty()) {
                draftModel.images.forEach { image ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(AppDimensions.marginMedium),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The same context is given to AsyncCoilImage, which also receives Coil's
                        // app-wide image loader taken from LocalContext.
                        val context = LocalContext.current

                        // Shows image.url as a 100dp rounded square, cropped to fill. The upload
                        // placeholder drawable is passed as the painter, and the content
                        // description is left empty.
                        AsyncCoilImage(
                            modifier = Modifier
                                .size(100.dp)
                                .clip(RoundedCornerShape(AppDimensions.roundRectangleRadius)),
                            contentDescription = "",
                            imageLoader = coil.Coil.imageLoader(LocalContext.current),
                            contentScale = ContentScale.Crop,
                            context = context,
                            thisImageUri = image.url,
                            painter = painterResource(R.drawable.ic_image_upload_placeholder)
                        )
                        // The weighted spacer takes the remaining width, so the spinner and trash
                        // icon sit at the row's end whatever the thumbnail size.
                        Spacer(modifier = Modifier.weight(1f))
                        // The spinner appears only while image.isLoading is true. The trash icon
                        // below is drawn in both states, so an image can be removed while it is
                        // still loading.
                        if (image.isLoading) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(40.dp)
                                    .padding(AppDimensions.marginSmall)
                            )// Show loading indicator
                        }
                        // Because clickable comes after padding and before size, the touch area is
                        // just the 24dp icon and the start padding is not tappable. With the
                        // default onDeleteImage, a tap does nothing.
                        Image(
                            painter = painterResource(R.drawable.ic_trash),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = AppDimensions.marginMedium)
                                .clickable { onDeleteImage(draftModel, image) }
                                .size(24.dp),
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.secondary)
                        )
                    }

                }
            } else {
                // Empty-state prompt: a large tinted folder icon above a hint label.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_drive_folder_upload),
                        contentDescription = null,
                        modifier = Modifier.size(124.dp),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.outlineVariant)
                    )
                    Text(
                        text = stringResource(id = R.string.discussionBoardAddImagesViewImagesLabel),
                        modifier = Modifier.padding(
                            top = AppDimensions.marginLarge,
                            bottom = AppDimensions.marginMedium
                        ),
                        color = MaterialTheme.colorScheme.outline,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            PrimaryButton(
                text = if (draftModel.images.isEmpty()) stringResource(id = R.string.discussionBoardAddMessageUploadImagesButton)
                else stringResource(id = R.string.discussionBoardAddMessageUploadMoreImagesButton),
                onClick = {
                    launcher.launch("image/*")
                },
                modifier = Modifier.padding(top = AppDimensions.marginLarge),
                icon = ButtonIcon(R.drawable.ic_upload, false),
            )
        }
        // Each edit is written straight into the caller's title state, which makes this field
        // recompose with the new value.
        Title(title.value, onTitleChanged = {
            title.value = it
        })
        // The rich-text content is kept in descriptionState, so the caller reads the description
        // from there. The 200.dp and 200 arguments are passed to Description unchanged.
        Description(state = descriptionState, 200.dp, 200)
        Text(
            text = stringResource(id = R.string.discussionBoardAddMessageViewStatusLabel),
            modifier = Modifier.padding(
                top = AppDimensions.marginLarge,
                bottom = AppDimensions.marginMedium
            ),
            style = MaterialTheme.typography.labelLarge
        )
        // Tapping anywhere on the card flips publiclyVisible. The Switch inside writes the same
        // state, so both controls and the texts stay in sync. For example, true becomes false
        // after a card tap, and the private label and description then show.
        Card(
            modifier = Modifier
                .padding(
                    top = AppDimensions.screenMarginTop,
                    bottom = AppDimensions.marginLarge
                )
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .clickable(
                    onClick = {
                        publiclyVisible.value = !publiclyVisible.value
                    }
                )
        ) {
            Row(
                Modifier
                    .padding(
                        horizontal = AppDimensions.marginLarge,
                        vertical = AppDimensions.marginMedium
                    ),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                ) {
                    // The heading and the description below both follow the current flag, picking
                    // the public or private string pair.
                    Text(
                        text = if (publiclyVisible.value) stringResource(id = R.string.discussionBoardAddMessageViewStatusPublicLabel)
                        else stringResource(id = R.string.discussionBoardAddMessageViewStatusPrivateLabel),
                        modifier = Modifier
                            .padding(bottom = AppDimensions.marginMedium),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text(
                        text = if (publiclyVisible.value) stringResource(id = R.string.discussionBoardAddMessageViewStatusPublicDescription)
                        else stringResource(id = R.string.discussionBoardAddMessageViewStatusPrivateDescription),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // The text column and the Switch both have weight 1f, so they split the row's
                // width equally. heightIn keeps the switch at least 28dp tall.
                Switch(
                    checked = publiclyVisible.value,
                    onCheckedChange = {
                        publiclyVisible.value = it
                    },
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = 28.dp)
                )
            }
        }
    }
}

/**
 * Preview with two example image URLs. Only onUploadImage is set, as a no-op, and onDeleteImage
 * keeps its default. The visibility and title states are created here separately from the draft's
 * own publiclyVisible and title values.
 */
@Preview
@Composable
private fun AddImagesViewPreview() {
    AppTheme {
        AddImagesView(
            modifier = Modifier,
            draftModel = AddImagesViewModel.UiState.DraftModel(
                title = "",
                description = "",
                publiclyVisible = true,
                images = listOf(
                    AddImagesViewModel.UiState.DraftModel.Image(url = "https://example.com/image1.jpg"),
                    AddImagesViewModel.UiState.DraftModel.Image(url = "https://example.com/image2.jpg"),
                )
            ),
            publiclyVisible = remember { mutableStateOf(true) },
            title = remember { mutableStateOf("") },
            onUploadImage = { _, _ -> },
            descriptionState = rememberRichTextState()
        )
    }
}
