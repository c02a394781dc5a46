/*
 * Composable label for one time-limit option that turns its time into text using the current
 * context and draws it in theme styling.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.velrilix.android.data.cloud.request.AddQuizGameRequest

class TimeLimitText(
    private val newGrade: AddQuizGameRequest.TimeLimit
) {
    @Composable
    operator fun invoke() {
        // The context is read inside the composable, where LocalContext.current is available.
        val timeLimitText = newGrade.time.toTimeLimitText(current = LocalContext.current)
        Text(
            text = timeLimitText,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface,
        )
    }
}
