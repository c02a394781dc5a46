/*
 * Lets the user write a rich-text post and hands it to the caller as HTML. One remembered rich
 * text state is shared by the editor view, which edits it, and by the bottom button, which reads
 * it to decide whether it is enabled and turns it into HTML on click. The column scrolls
 * vertically and is padded on both sides by the app's screen margin.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost.widgets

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mohamedrejeb.richeditor.model.rememberRichTextState
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.aldavio.velrilix.R

@Composable
fun AddPostScreen(
    onAddClicked: (String) -> Unit,
) {
    // Kept with remember so typed content lasts across recompositions; this state is the only
    // source of the post's text.
    val state = rememberRichTextState()

    Surface(modifier = Modifier.fillMaxSize()) {
        val screenMarginSide: Dp = AppDimensions.screenMarginSide

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(
                    start = screenMarginSide, end = screenMarginSide
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            AddEditMessageView(
                modifier = Modifier.padding(8.dp),
                state = state
            )

            // Weight spacer pushes the button to the bottom
            Spacer(modifier = Modifier.weight(1f))

            // Read during composition, so the button's enabled flag follows the editor's changes,
            // and empty text disables the button.
            val isEnabled = state.annotatedString.isNotEmpty()

            // The click handler checks for empty text again when clicked rather than trusting the
            // flag from composition, so onAddClicked never gets HTML for an empty post.
            PrimaryButton(
                text = stringResource(R.string.addLectureMediaButton),
                onClick = {
                    if (state.annotatedString.isNotEmpty())
                        onAddClicked(state.toHtml())
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginLarge
                    ),
                enabled = isEnabled
            )
        }
    }
}

@Preview(showBackground = true, device = "spec:parent=pixel_5")
@Composable
fun DefaultPreview() {
    // The content is the hand-written singleton, so this file needs no generated one of the same
    // name.
    AppTheme(content = `ComposableSingletons$AddPostScreenKt`.previewContent)
}
