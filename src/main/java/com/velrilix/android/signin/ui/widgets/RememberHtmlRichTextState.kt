package com.velrilix.android.signin.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.mohamedrejeb.richeditor.model.RichTextState
import com.mohamedrejeb.richeditor.model.rememberRichTextState

/**
 * A rich text state holding [html], parsed again only when [html] changes: setHtml on every
 * recomposition would change the state it reads and recompose without end.
 */
@Composable
fun rememberHtmlRichTextState(html: String): RichTextState {
    val state = rememberRichTextState()
    // The value remember returns is unused. Only the parse's effect on state matters, and it runs
    // once for each distinct html.
    remember(html) { state.setHtml(html) }
    return state
}
