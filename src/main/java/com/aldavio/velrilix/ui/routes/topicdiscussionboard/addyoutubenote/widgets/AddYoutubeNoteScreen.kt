/*
 * The YouTube note form. Title, link and visibility live in local remembered state seeded from the
 * draft, and the description lives in a rich-text state that starts empty. Nothing is reported
 * while the user edits. Only the post button builds a copy of the draft with the current values
 * and passes it to onAddClicked. Title, Url and Description are the field composables from the
 * skill-task form, reused here.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addyoutubenote.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mohamedrejeb.richeditor.model.rememberRichTextState
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets.Description
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets.Title
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets.Url
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addyoutubenote.AddYoutubeNoteViewModel.UiState.DraftModel

/**
 * Form for a YouTube note: title, video link, description and visibility. The edited values are
 * handed to onAddClicked as a copy of the draft, the description as HTML.
 */
@Composable
fun AddYoutubeNoteScreen(
    draftModel: DraftModel,
    onAddClicked: (DraftModel) -> Unit,
) {
    // remember has no keys, so the draft is read only on first composition. A different draftModel
    // passed later does not reset what was typed.
    val title = remember { mutableStateOf(draftModel.title) }
    val url = remember { mutableStateOf(draftModel.url) }
    val publiclyVisible = remember { mutableStateOf(draftModel.publiclyVisible) }
    // Holds the formatted description text. Its HTML is produced only when posting.
    val descriptionState = rememberRichTextState()
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = AppDimensions.screenMarginSide),
            verticalArrangement = Arrangement.Top
        ) {
            // This padding of 8 dp is in addition to the outer side margins set on the scrolling
            // Column.
            Column(modifier = Modifier.padding(8.dp)) {
                Title(title = title.value, onTitleChanged = { title.value = it })
                Url(url = url.value, onUrlChanged = { url.value = it })
                Description(state = descriptionState, minTextFieldHeight = 200.dp)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = AppDimensions.marginLarge),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the labels the row width left over after the Switch, which
                    // keeps the switch at the end of the row.
                    Column(modifier = Modifier.weight(1f)) {
                        // The label and the description below it both switch between the public
                        // and private strings from the same publiclyVisible value.
                        Text(
                            text = stringResource(
                                if (publiclyVisible.value) R.string.discussionBoardAddMessageViewStatusPublicLabel
                                else R.string.discussionBoardAddMessageViewStatusPrivateLabel
                            ),
                            style = MaterialTheme.typography.titleMedium
                        )
                        Text(
                            text = stringResource(
                                if (publiclyVisible.value) R.string.discussionBoardAddMessageViewStatusPublicDescription
                                else R.string.discussionBoardAddMessageViewStatusPrivateDescription
                            ),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    // Toggling changes only local state. The draft is untouched until the post
                    // button is pressed.
                    Switch(checked = publiclyVisible.value, onCheckedChange = { publiclyVisible.value = it })
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            // The copy replaces only title, url, description and publiclyVisible, and keeps every
            // other draft field. The button is enabled only when all three texts pass isNotBlank,
            // and the description is checked on its plain text. A title of "My clip" with a link
            // of "  " leaves it disabled, and so does a description that has formatting but no
            // visible characters.
            PrimaryButton(
                text = stringResource(R.string.addTopicMessagePostButton),
                onClick = {
                    onAddClicked(
                        draftModel.copy(
                            title = title.value,
                            url = url.value,
                            description = descriptionState.toHtml(),
                            publiclyVisible = publiclyVisible.value
                        )
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppDimensions.marginLarge, horizontal = AppDimensions.screenMarginSide),
                enabled = title.value.isNotBlank() && url.value.isNotBlank() &&
                    descriptionState.annotatedString.text.isNotBlank()
            )
        }
    }
}
