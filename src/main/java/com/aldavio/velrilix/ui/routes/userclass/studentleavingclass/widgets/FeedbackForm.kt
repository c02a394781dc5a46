/*
 * Renders a single-choice feedback form: a heading, one radio row per supplied reason, a free-text
 * field shown beneath the "Other" row only while that row is selected, and a full-width submit
 * button. The chosen label, the typed text and its error message live in remembered Compose state
 * inside FeedbackForm. The button reads that state and either sets an error or passes exactly one
 * string to onSubmit. A preview composes the form with labels built from the view model's reason
 * entries.
 */
package com.aldavio.velrilix.ui.routes.userclass.studentleavingclass.widgets

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.RoundCornerTextField
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.userclass.studentleavingclass.StudentsLeavingClassViewModel

@Composable
fun FeedbackForm(modifier: Modifier, reasons: List<String>, onSubmit: (reason: String) -> Unit) {
    // Holds the chosen label text itself rather than an index, with "" meaning nothing is chosen.
    // Because matching is by string equality, two identical labels in reasons would show as
    // selected together.
    var selectedReason by remember { mutableStateOf("") }
    val activity: Context = LocalContext.current
    var otherReason by remember { mutableStateOf("") }
    // A null value shows no error. Only the submit button sets a message, and any edit to the text
    // field clears it.
    var otherErrorMessage: String? by remember { mutableStateOf(null) }
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Tell Us Why",
            style = MaterialTheme.typography.headlineMedium
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Both the row's clickable and the radio button set the same selection, so tapping the
        // label text also picks the reason. The clip comes before clickable so the touch ripple
        // follows the rounded shape.
        reasons.forEach { reason ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(AppDimensions.roundRectangleMediumRadius))
                    .clickable { selectedReason = reason },
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = selectedReason == reason,
                    onClick = {
                        selectedReason = reason
                    }
                )
                Text(
                    text = reason,
                    modifier = Modifier.padding(start = 8.dp),
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            // This branch compares against the literal string "Other". The field therefore appears
            // only when a reasons entry equals that exact text and that entry is the one selected.
            if (reason == "Other" && selectedReason == "Other") {
                // The typed text stays in otherReason after another reason is chosen, so it is
                // still there if "Other" is picked again.
                RoundCornerTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = AppDimensions.marginMedium),
                    text = otherReason,
                    placeholder = "Please specify",
                    onTextChange = {
                        otherReason = it
                        otherErrorMessage = null
                    },
                    errorMessage = otherErrorMessage,
                    keyboardOptions = KeyboardOptions.Default.copy(
                        capitalization = KeyboardCapitalization.Sentences,
                        autoCorrectEnabled = true,
                    )
                )
            }
        }

        Spacer(modifier = Modifier.height(24.dp))
        Button(
            onClick = {
                if(selectedReason == "Other") {
                    // With "Other" selected and an empty field, only the error is set and nothing
                    // is submitted. With "Too busy" typed, onSubmit receives "Too busy" rather
                    // than "Other". A value of spaces only is not empty, so it is submitted.
                    if(otherReason.isEmpty()) {
                        otherErrorMessage = "Please specify the reason"
                    } else {
                        onSubmit(otherReason)
                    }
                } else if (selectedReason.isNotEmpty()) {
                    // With no reason chosen, selectedReason is still "" and nothing is submitted.
                    onSubmit(selectedReason)
                }
            },
            modifier = Modifier.fillMaxWidth()

        ) {
            Text(text = "Submit")
        }
    }
}

/**
 * Previews the form with a no-op onSubmit, so pressing submit has no visible effect beyond the
 * error message.
 */
@Preview(name = "Feedback Form")
@Composable
fun PreviewFeedbackForm() {
    FeedbackForm(
        modifier = Modifier.fillMaxSize(),
        reasons = StudentsLeavingClassViewModel.Companion.REASONS_TO_LEAVE.entries.map {
            // COURSE_MATERIAL_NOT_RELEVANT maps to its own label, and every other entry maps to
            // the Other label. Several entries could therefore yield duplicate labels.
            when (it) {
                StudentsLeavingClassViewModel.Companion.REASONS_TO_LEAVE.COURSE_MATERIAL_NOT_RELEVANT ->
                    stringResource(R.string.reasonToLeaveClassCourseMaterialNotRelevantLabel)
                else -> stringResource(R.string.reasonToLeaveClassOtherLabel)
            }
        },
        onSubmit = { }
    )
}
