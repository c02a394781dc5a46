/*
 * Renders a labeled single-field title editor with an optional "current/maximum" character counter
 * beneath it. The text shown comes from the title parameter, and each edit goes out through
 * onTitleChanged, so the caller holds the value and must pass the updated text back in.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.RoundCornerTextField
import com.aldavio.velrilix.R

@Composable
fun Title(
    title: String? = null,
    maxCharacters: Int? = null,
    onTitleChanged: (String) -> Unit
) {
    // Top arrangement with Start alignment stacks the label, field and counter left-aligned from
    // the top.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.discussionBoardAddSkillTaskTitleLabel),
            modifier = Modifier.padding(
                top = AppDimensions.marginLarge,
                bottom = AppDimensions.marginMedium
            ),
            style = MaterialTheme.typography.labelLarge,
        )
        // A null title is shown as an empty field.
        RoundCornerTextField(
            modifier = Modifier.fillMaxWidth(),
            text = title ?: "",
            onTextChange = onTitleChanged
        )
        // The counter is omitted entirely when no maximum is given.
        if (maxCharacters != null) {
            // Formats the current length and the limit, with a null title counting as 0; for
            // example, a title "Hello" with maxCharacters 50 passes the arguments 5 and 50.
            Text(
                text = stringResource(
                    id = R.string.maxCharacterLimit,
                    title?.length ?: 0,
                    maxCharacters
                ),
                modifier = Modifier.padding(top = AppDimensions.marginSmall),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
