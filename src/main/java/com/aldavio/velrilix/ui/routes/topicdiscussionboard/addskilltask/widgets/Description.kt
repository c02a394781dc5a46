/*
 * Renders a labelled rich-text description field: a bordered, transparent surface holding a
 * RichTextEditor bound to the caller's RichTextState, a row of four formatting buttons under it,
 * and an optional character counter. Each button calls a private helper that changes formatting on
 * that same state. Each button's background reads the state back, so it is highlighted while its
 * format is active. Because the state is passed in, the caller owns the text and its formatting,
 * and this composable only reads and changes it.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mohamedrejeb.richeditor.model.RichTextState
import com.mohamedrejeb.richeditor.ui.material3.RichTextEditor
import com.mohamedrejeb.richeditor.ui.material3.RichTextEditorDefaults
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.aldavio.velrilix.R

/**
 * minTextFieldHeight sets only the editor's minimum height, while the outer surface keeps its own
 * fixed 56.dp minimum. A null maxCharacters hides the counter entirely.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Description(
    state: RichTextState,
    minTextFieldHeight: Dp = 56.dp,
    maxCharacters: Int? = null,
){
    Column {
        Text(
            text = stringResource(R.string.discussionBoardAddSkillTaskDescriptionLabel),
            modifier = Modifier.padding(top = AppDimensions.marginLarge, bottom = AppDimensions.marginMedium),
            style = MaterialTheme.typography.labelLarge
        )
        // The border colour comes from the theme's onSurface, so it follows the light and dark
        // colour schemes.
        val borderStroke = BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface)
        Surface(
            modifier = Modifier
                .heightIn(min = 56.dp),
            shape = RoundedCornerShape(10.dp),
            color = Color.Transparent,
            border = borderStroke,
        ) {
            Column {
                // The editor's container is transparent so that the surface's rounded shape and
                // border show through, not the editor's own fill.
                RichTextEditor(
                    state = state,
                    modifier = Modifier.fillMaxWidth().heightIn(min = minTextFieldHeight),
                    colors = RichTextEditorDefaults.richTextEditorColors(
                        containerColor = Color.Transparent
                    ),
                )
                Row(
                    modifier = Modifier.padding(vertical = 8.dp).fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The highlight is primaryContainer when currentSpanStyle.fontWeight equals
                    // Bold, and transparent otherwise. Recomposition on state changes updates it.
                    // The check is exact equality, so a different weight such as SemiBold shows
                    // the button as off.
                    IconButton(
                        onClick = { toggleBoldAction(state)},
                        modifier = Modifier.size(40.dp),
                        colors = IconButtonDefaults.iconButtonColors(
                            containerColor = if (state.currentSpanStyle.fontWeight == FontWeight.Bold) {
                                MaterialTheme.colorScheme.primaryContainer
                            } else {
                                Color.Transparent
                            }
                        )
                    ) {
                        DescriptionBoldIcon.icon()
                    }
                    // Italic button
                    IconButton(onClick = { toggleItalicAction(state) },modifier = Modifier.size(40.dp),
                        colors = IconButtonDefaults.iconButtonColors(
                            containerColor = if (state.currentSpanStyle.fontStyle == FontStyle.Italic) {
                                MaterialTheme.colorScheme.primaryContainer
                            } else {
                                Color.Transparent
                            }
                        )) {
                        DescriptionItalicIcon.icon()
                    }
                    // Ordered list (ol)
                    IconButton(onClick = { toggleOrderedListAction(state) },modifier = Modifier.size(40.dp),
                        colors = IconButtonDefaults.iconButtonColors(
                        containerColor = if (state.isOrderedList) {
                            // Unlike the other three buttons, this one reads the state's
                            // isOrderedList flag rather than currentSpanStyle.
                            MaterialTheme.colorScheme.primaryContainer
                        } else {
                            Color.Transparent
                        }
                    )) {
                        DescriptionBulletListIcon.icon()
                    }
                    // Underline (u)
                    IconButton(onClick = { toggleUnderlineAction(state) },modifier = Modifier.size(40.dp),
                        colors = IconButtonDefaults.iconButtonColors(
                        containerColor = if (state.currentSpanStyle.textDecoration == TextDecoration.Underline) {
                            MaterialTheme.colorScheme.primaryContainer
                        } else {
                            Color.Transparent
                        }
                    )) {
                        DescriptionTextFormatIcon.icon()
                    }
                }
            }
        }
        // The counter uses state.annotatedString.text.length, which counts plain characters and
        // ignores formatting. For example, a bold "Hi" with maxCharacters 200 passes the format
        // arguments 2 and 200. Here the count is only displayed.
        if (maxCharacters != null) {
            Text(
                text = stringResource(
                    R.string.maxCharacterLimit,
                    state.annotatedString.text.length,
                    maxCharacters
                ),
                modifier = Modifier.padding(top = AppDimensions.marginSmall),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Each span helper passes a SpanStyle that sets a single attribute, so toggling one format leaves
 * the other attributes of the current style alone.
 */
private fun toggleBoldAction(state: RichTextState) = state.toggleSpanStyle(SpanStyle(fontWeight = FontWeight.Bold))

private fun toggleItalicAction(state: RichTextState) = state.toggleSpanStyle(SpanStyle(fontStyle = FontStyle.Italic))

/**
 * Ordered lists are toggled through a dedicated call on the state rather than through a SpanStyle,
 * matching the isOrderedList check used for this button's highlight.
 */
private fun toggleOrderedListAction(state: RichTextState) = state.toggleOrderedList()

/**
 * The underline helper wraps TextDecoration.Underline alone, which is the same value the underline
 * button compares against for its highlight.
 */
private fun toggleUnderlineAction(state: RichTextState) =
    state.toggleSpanStyle(SpanStyle(textDecoration = TextDecoration.Underline))

@PreviewLightDark
@Composable
private fun DescriptionPreview() {
    AppTheme {
    }
}
