/*
 * Shows a fixed-size outlined card inside a lazy list item that runs the supplied add-quiz-games
 * callback when tapped. The class holds only that callback. Its invoke extension on LazyItemScope
 * first draws a leading spacer and then the card, so it can only be called from within a lazy list
 * item.
 */
package com.aldavio.velrilix.ui.routes.classtopic

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.velrilix.android.signin.ui.theme.AppDimensions

internal class ClassTopicAddQuizGamesCard(
    private val onAddQuizGamesClicked: () -> Unit
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // The spacer is as wide as the side screen margin, which insets the card from the list's
        // start edge. Without it, the card would touch the edge.
        Spacer(
            modifier = Modifier
                .width(AppDimensions.screenMarginSide)
        )
        OutlinedCard(
            onClick = {
                onAddQuizGamesClicked()
            },
            modifier = Modifier.size(174.dp, 208.dp)
        ) {
            // Builds one two-line text. The first line takes the Text's titleLarge style, while
            // the second line overrides colour, size and weight with the outline colour and the
            // bodyMedium metrics.
            val content = buildAnnotatedString {
                append("+ Add quiz games")
                appendLine()
                val contentSpanStyle = SpanStyle(
                    color = MaterialTheme.colorScheme.outline,
                    fontSize = MaterialTheme.typography.bodyMedium.fontSize,
                    fontWeight = MaterialTheme.typography.bodyMedium.fontWeight
                )
                withStyle(contentSpanStyle) {
                    append("See all your quiz games that you added to this class")
                }
            }
            Text(
                text = content,
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(AppDimensions.marginLarge),
                style = MaterialTheme.typography.titleLarge
            )
        }
    }
}
