/*
 * Shows a rich-text message editor above a row of four formatting toggles, all driven by one
 * RichTextState that the caller creates and owns. The editor writes typed text and the selection
 * into that state. Each button changes the state through its toggle call and reads the state back
 * to decide whether to show itself as active. Nothing is remembered here, so the caller must pass
 * the same state instance across recompositions or the message content is lost.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost.widgets

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FormatBold
import androidx.compose.material.icons.filled.FormatItalic
import androidx.compose.material.icons.filled.FormatListNumbered
import androidx.compose.material.icons.filled.FormatUnderlined
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.mohamedrejeb.richeditor.model.RichTextState
import com.mohamedrejeb.richeditor.ui.material3.RichTextEditor
import com.mohamedrejeb.richeditor.ui.material3.RichTextEditorDefaults

/**
 * The opt-in allows Material 3 APIs marked experimental to be called in this function. The
 * caller's modifier is applied only to the outer column.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddEditMessageView(modifier: Modifier, state: RichTextState) {
    // The editor and the toolbar use their own fixed modifiers and are stacked top to bottom,
    // aligned to the start edge.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The editor fills the column width and is at least 200 dp tall. Its border uses the
        // theme's medium shape in the onSurface colour. The keyboard capitalizes the first letter
        // of each sentence.
        RichTextEditor(
            state = state,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 200.dp)
                .border(
                    1.dp,
                    MaterialTheme.colorScheme.onSurface,
                    MaterialTheme.shapes.medium
                ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                capitalization = KeyboardCapitalization.Sentences
            ),
            // The outer border replaces the editor's own outline
            colors = RichTextEditorDefaults.outlinedRichTextEditorColors(
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                disabledBorderColor = Color.Transparent,
                errorBorderColor = Color.Transparent,
            ),
        )
        // A fixed 8 dp gap separates the editor border from the toolbar.
        Spacer(Modifier.height(8.dp))
        // Each toolbar button is 40 dp. From left to right they are bold, italic, numbered list
        // and underline.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A tap passes toggleSpanStyle a SpanStyle that sets only fontWeight, so italic or
            // underline already on the text stays as it is. The highlight tests
            // currentSpanStyle.fontWeight for exact equality with FontWeight.Bold, which is weight
            // 700. Text at weight 700 lights the button with primaryContainer, while weight 600 or
            // no weight leaves it transparent.
            IconButton(
                onClick = {
                    state.toggleSpanStyle(
                        SpanStyle(
                            fontWeight = FontWeight.Bold
                        )
                    )
                },
                modifier = Modifier.size(40.dp),
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = if (state.currentSpanStyle.fontWeight == FontWeight.Bold) MaterialTheme.colorScheme.primaryContainer else Color.Transparent,
                ),
                content = { Icon(Icons.Default.FormatBold, "") },
            )

            // This button follows the bold pattern but uses fontStyle. Because each toggle sets
            // only its own attribute, italic and bold can apply to the same span.
            IconButton(
                onClick = {
                    state.toggleSpanStyle(
                        SpanStyle(
                            fontStyle = FontStyle.Italic
                        )
                    )
                },
                modifier = Modifier.size(40.dp),
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = if (state.currentSpanStyle.fontStyle == FontStyle.Italic) MaterialTheme.colorScheme.primaryContainer else Color.Transparent,
                ),
                content = { Icon(Icons.Default.FormatItalic, "") },
            )

            // Unlike the other three buttons, this one changes paragraph structure through
            // toggleOrderedList. Its highlight reads state.isOrderedList rather than
            // currentSpanStyle.
            IconButton(
                onClick = {
                    state.toggleOrderedList()
                },
                modifier = Modifier.size(40.dp),
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = if (state.isOrderedList) MaterialTheme.colorScheme.primaryContainer else Color.Transparent,
                ),
                content = { Icon(Icons.Default.FormatListNumbered, "") },
            )

            // The highlight requires textDecoration to equal Underline exactly. A combined
            // decoration, such as underline plus line-through, is a different TextDecoration
            // value, so the button stays transparent for it.
            IconButton(
                onClick = {
                    state.toggleSpanStyle(
                        SpanStyle(
                            textDecoration = TextDecoration.Underline
                        )
                    )
                },
                modifier = Modifier.size(40.dp),
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = if (state.currentSpanStyle.textDecoration == TextDecoration.Underline) MaterialTheme.colorScheme.primaryContainer else Color.Transparent,
                ),
                content = { Icon(Icons.Default.FormatUnderlined, "") },
            )
        }
    }
}
