/*
 * Renders the given tag string as Text in the theme's bodyMedium style, usable wherever a
 * composable lambda is expected.
 */
package com.aldavio.velrilix.ui.routes.classtopic

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private class TopicTagContent(
    val tag: String
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        Text(text = tag, style = MaterialTheme.typography.bodyMedium)
    }
}
