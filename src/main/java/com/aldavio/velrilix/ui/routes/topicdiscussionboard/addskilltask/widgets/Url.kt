/*
 * Renders a labeled text field for entering a URL, feeding each edit to onUrlChanged while
 * displaying the url the caller passes in. It adds no wrapping layout, so its two children are
 * placed by whatever layout calls it.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.RoundCornerTextField
import com.aldavio.velrilix.R

@Composable
fun Url(
    url: String?,
    onUrlChanged: (String) -> Unit
) {
    // Same label padding and style as the title label, so the sections line up when stacked.
    Text(
        text = stringResource(id = R.string.discussionBoardAddSkillTaskUrlLabel),
        modifier = Modifier.padding(
            top = AppDimensions.marginLarge,
            bottom = AppDimensions.marginMedium
        ),
        style = MaterialTheme.typography.labelLarge,
    )
    // A null url is shown as an empty field.
    RoundCornerTextField(
        modifier = Modifier.fillMaxWidth(),
        text = url ?: "",
        onTextChange = onUrlChanged
    )
}
