/*
 * Shows a scrollable panel that asks why the user is deleting their account, with four reason
 * checkboxes, a free-text "other" field and Cancel and Submit buttons. Each checkbox's ticked
 * state lives in its own remembered boolean. A remembered mutable list keeps the labels of the
 * ticked reasons in sync through updateReasonBasedOnSelection. Submit appends the typed text when
 * it is non-empty and hands the list to onDeleteClicked, while Cancel only calls
 * onDialogDismissed. CheckboxOption draws each row and toggles it when the row is clicked
 * anywhere.
 */
package com.aldavio.velrilix.ui.routes.profile.widgets

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import com.aldavio.velrilix.R
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.RoundCornerTextField
import com.velrilix.android.signin.ui.theme.TextButton

@Composable
fun DeleteAccountDialog(
    modifier: Modifier,
    onDialogDismissed: () -> Unit,
    onDeleteClicked: (List<String>) -> Unit,
) {
    // A plain ArrayList, not Compose state, so changing it never triggers recomposition; remember
    // keeps the same instance across recompositions. It holds the localized labels in the order
    // they were ticked.
    val reasonsList = remember() {
        arrayListOf<String>()
    }
    // These booleans only drive each checkbox's ticked look; reasonsList is updated by hand beside
    // them in every callback.
    var noLongerUsing by remember { mutableStateOf(false) }
    var technicalIssues by remember { mutableStateOf(false) }
    var contentNotRelevant by remember { mutableStateOf(false) }
    var personalReasons by remember { mutableStateOf(false) }
    // Free text for the "Other" reason; an empty string means no other reason was given.
    var otherReasons by remember { mutableStateOf("") }
    // The labels are resolved here because stringResource is composable and cannot be called
    // inside click callbacks. The lambdas capture these strings, so the same text is added on tick
    // and matched for removal on untick.
    val deleteAccountReasonPersonalReasons = stringResource(R.string.deleteAccountReasonPersonalReasons)
    val deleteAccountReasonNoLongerUsing = stringResource(R.string.deleteAccountReasonNoLongerUsing)
    val deleteAccountReasonTechnicalIssues = stringResource(R.string.deleteAccountReasonTechnicalIssues)
    val deleteAccountReasonContentNotRelevant =
        stringResource(R.string.deleteAccountReasonContentNotRelevant)
    val configuration = LocalConfiguration.current
    // Height is capped at the screen height minus ten top margins, and width is the screen width
    // minus both side margins. For example, an 800dp screen with a 16dp top margin gives a 640dp
    // cap. Content taller than the cap scrolls.
    Column(
        modifier = modifier
            .heightIn(
                max = configuration.screenHeightDp.dp - (AppDimensions.screenMarginTop * 10)
            )
            .width(configuration.screenWidthDp.dp - AppDimensions.screenMarginSide * 2)
            .verticalScroll(rememberScrollState())
            .background(
                MaterialTheme.colorScheme.surfaceContainerHigh,
                shape = RoundedCornerShape(AppDimensions.roundRectangleRadius)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.deleteAccountDialogTitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppDimensions.screenMarginSide,
                    end = AppDimensions.screenMarginSide,
                    top = AppDimensions.marginLarge,
                ),
            style = MaterialTheme.typography.titleLarge
        )
        val stringResource = stringResource(R.string.deleteAccountDialogMessage)
        Text(
            text = stringResource,
            modifier = Modifier
                .padding(
                    vertical = AppDimensions.marginLarge,
                    horizontal = AppDimensions.screenMarginSide,
                ),
            style = MaterialTheme.typography.bodyMedium
        )
        // The arguments are positional: label, showDivider, showCheckbox, onCheckedChange,
        // checked.
        CheckboxOption(
            deleteAccountReasonNoLongerUsing,
            true,
            true,
            {
                // Set the ticked state first, then mirror it in the list: ticking adds the label
                // and unticking removes one equal entry.
                noLongerUsing = it
                updateReasonBasedOnSelection(it, reasonsList, deleteAccountReasonNoLongerUsing)
            },
            noLongerUsing
        )
        CheckboxOption(
            deleteAccountReasonTechnicalIssues,
            true,
            true,
            {
                technicalIssues = it
                updateReasonBasedOnSelection(it, reasonsList, deleteAccountReasonTechnicalIssues)
            },
            technicalIssues
        )

        CheckboxOption(
            deleteAccountReasonContentNotRelevant,
            true,
            true,
            {
                contentNotRelevant = it
                updateReasonBasedOnSelection(it, reasonsList, deleteAccountReasonContentNotRelevant)
            },
            contentNotRelevant
        )

        CheckboxOption(
            deleteAccountReasonPersonalReasons,
            true,
            true,
            {
                personalReasons = it
                updateReasonBasedOnSelection(it, reasonsList, deleteAccountReasonPersonalReasons)
            },
            personalReasons
        )

        // The "Other" row has no divider and a hidden checkbox, and its click callback does
        // nothing. It shows as ticked only while the text field holds text.
        CheckboxOption(
            stringResource(R.string.deleteAccountReasonOther),
            showDivider = false,
            showCheckbox = false,
            { },
            otherReasons.isNotEmpty()
        )
        // Each keystroke replaces otherReasons, which also recomposes the "Other" row's checked
        // value.
        RoundCornerTextField(
            modifier = Modifier.padding(horizontal = AppDimensions.screenMarginSide),
            text = otherReasons,
            onTextChange = { otherReasons = it },
            keyboardOptions = KeyboardOptions.Default.copy(
                capitalization = KeyboardCapitalization.Sentences,
                imeAction = ImeAction.Done
            ),
            singleLine = true,
        )

        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = AppDimensions.screenMarginSide,
                    vertical = AppDimensions.marginLarge,
                )
        ) {
            TextButton(
                modifier = Modifier.padding(horizontal = AppDimensions.marginMedium),
                text = stringResource(R.string.cancel),
            ) {
                onDialogDismissed()
            }
            TextButton(
                modifier = Modifier,
                text = stringResource(R.string.submit),
            ) {
                // The typed text is not tracked while typing; it joins the list only here. For
                // example, ticking technical issues and typing "too slow" yields [technical-issues
                // label, "too slow"].
                if (otherReasons.isNotEmpty()) {
                    updateReasonBasedOnSelection(true, reasonsList, otherReasons)
                }
                // The callback receives the same list instance the dialog keeps mutating, not a
                // snapshot.
                onDeleteClicked(reasonsList)
            }
        }
    }
}

/**
 * Evaluates to the Boolean from add or remove, which callers ignore; remove deletes only the first
 * equal entry and returns false if none is present.
 */
private fun updateReasonBasedOnSelection(
    isSelected: Boolean,
    reasons: MutableList<String>,
    reasonToUpdate: String
) = if (isSelected) reasons.add(reasonToUpdate) else reasons.remove(reasonToUpdate)

/**
 * Draws one reason row: a label that fills the remaining width, a trailing checkbox and an
 * optional bottom divider. A click anywhere on the row calls onCheckedChange with the negation of
 * checked, so the caller owns the state.
 */
@Composable
private fun CheckboxOption(
    option: String,
    showDivider: Boolean,
    showCheckbox: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    checked: Boolean,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // The click ripple appears only on rows with a visible checkbox, so the "Other" row gives no
    // press feedback.
    val indication = if (showCheckbox) LocalIndication.current else null
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = interactionSource,
                indication = indication,
                onClick = {
                    onCheckedChange(!checked)
                },
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginSmall
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f) lets the label take all free width and pushes the checkbox to the
                // end.
                Text(
                    text = option,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyLarge,
                )

                // Hiding the checkbox with alpha keeps it in the layout, so the labels line up
                // across rows. It still receives taps, which go to the same onCheckedChange.
                Checkbox(
                    checked = checked,
                    onCheckedChange = onCheckedChange,
                    modifier = Modifier
                        .padding(start = AppDimensions.marginMedium)
                        .alpha(if (showCheckbox) 1f else 0f)
                )
            }
            // The divider is aligned to the inner Box's bottom edge, so it overlaps the row's
            // lower padding instead of adding height.
            if (showDivider)
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(alignment = Alignment.BottomCenter)
                        .padding(horizontal = AppDimensions.screenMarginSide),
                )
        }
    }
}
