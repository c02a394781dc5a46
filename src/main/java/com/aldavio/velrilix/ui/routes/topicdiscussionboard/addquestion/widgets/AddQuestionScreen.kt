/*
 * Shows a scrollable screen where the user writes a rich-text question and submits it as HTML
 * through the onAddClicked callback. A single remembered rich-text state is shared by the editor,
 * which fills it, and the button, which reads it to decide whether it is enabled and to export it.
 * Two previews render a screen under the app theme in dark and light mode.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addquestion.widgets

import android.content.res.Configuration.UI_MODE_NIGHT_YES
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
import androidx.compose.ui.unit.dp
import com.mohamedrejeb.richeditor.model.rememberRichTextState
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost.widgets.AddEditMessageView
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost.widgets.AddPostScreen

@Composable
fun AddQuestionScreen(
    onAddClicked: (String) -> Unit
) {
    // Kept across recompositions, so the typed text survives redraws while this composable stays
    // in the composition.
    val postState = rememberRichTextState()
    Surface(
        modifier = Modifier.fillMaxSize()
    ) {
        // Only side margins are applied; top and bottom padding are zero.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(
                    start = AppDimensions.screenMarginSide,
                    top = 0.dp,
                    end = AppDimensions.screenMarginSide,
                    bottom = 0.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The editor receives the shared state and writes the user's formatted text into it.
            AddEditMessageView(Modifier.padding(8.dp), postState)
            Spacer(modifier = Modifier.weight(1f))
            PrimaryButton(
                text = stringResource(id = R.string.addLectureMediaButton),
                onClick = {
                    if (postState.annotatedString.isNotEmpty()) {
                        // This check repeats the enabled rule, so an empty editor sends nothing
                        // even if a click gets through. For example, with the text "Why?" the
                        // callback receives that text as an HTML string.
                        onAddClicked( postState.toHtml())
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginLarge
                    ),
                enabled = postState.annotatedString.isNotEmpty()
            )

        }
    }
}


/**
 * Preview of add post screen
 */
@Preview(
    showBackground = true,
    uiMode = UI_MODE_NIGHT_YES,
    name = "Dark"
)
/**
 * Together with the dark preview above, this gives two renderings of the same screen, differing
 * only in UI mode.
 */
@Preview(
    showBackground = true,
    name = "Light"
)
@Composable
fun DefaultPreview() {
    AppTheme {
        // The empty lambda ignores any submit in the preview.
        AddPostScreen(onAddClicked = {})
    }
}
