/*
 * Shows a report dialog body where the user picks one of three reasons and submits it. Three
 * remembered flags track which option is shown as selected, and a separate reason string holds the
 * chosen label or stays empty. Each option's click handler rewrites all three flags and the reason
 * together, so selection and reason stay in step. Submit passes the reason to the caller only when
 * one is chosen, while Cancel and any hiding of the dialog are left to the caller's callbacks.
 * CheckboxOption renders each reason as a clickable row with a radio button and a divider.
 */
package com.velrilix.android.signin.ui.widgets

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrilix.android.signin.R
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.TextButton

/**
 * The title formats reportType into the title string. onReportClicked receives the displayed,
 * localized label text of the chosen reason, not a resource id.
 */
@Composable
fun ReportReasonPickerDialog(
    modifier: Modifier,
    reportType: String,
    onDialogDismissed: () -> Unit,
    onReportClicked: (String) -> Unit
) {

    // At most one of these three flags is true at a time, and all false means no reason is chosen.
    // They use remember, so they survive recomposition but reset if the dialog leaves composition.
    var inappropriateLanguage by remember { mutableStateOf(value = false) }
    var bullyingOrHarassment by remember { mutableStateOf(value = false) }
    var spamOrPromotional by remember { mutableStateOf(value = false) }

    // Empty means nothing is selected. It is set to the label of the selected option and cleared
    // back to empty on deselect.
    var reason by remember { mutableStateOf(value = "") }

    val configuration = LocalConfiguration.current

    val screenWidth = configuration.screenWidthDp.dp

    // Height is capped at the screen height minus ten top margins, and width is the screen width
    // minus a side margin on each side. For example, with an 800dp by 400dp screen and 16dp
    // margins, the cap is 640dp and the width is 368dp. Content taller than the cap scrolls.
    Column(
        modifier = modifier
            .heightIn(0.dp, configuration.screenHeightDp.dp - AppDimensions.screenMarginTop*10)
            .width(screenWidth - AppDimensions.screenMarginSide * 2)
            .verticalScroll(state = rememberScrollState())
            .background(
                color = MaterialTheme.colorScheme.surfaceContainerHigh,
                shape = RoundedCornerShape(AppDimensions.roundRectangleRadius)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = stringResource(id = R.string.reportDialogTitle, reportType),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppDimensions.screenMarginSide,
                    top = AppDimensions.marginLarge,
                    end = AppDimensions.screenMarginSide,
                    bottom = 0.dp
                ),
            style = MaterialTheme.typography.titleLarge
        )

        Text(
            text = stringResource(id = R.string.reportDialogMessage),
            modifier = Modifier.padding(
                horizontal = AppDimensions.screenMarginSide,
                vertical = AppDimensions.marginLarge
            ),
            style = MaterialTheme.typography.bodyMedium
        )

        // Only one reason can be selected at a time; the selected label becomes the reason
        val reasonInappropriateLanguage = stringResource(id = R.string.reportReasonInappropriateLanguage)
        // Selecting clears the other two flags before setting this one, and the last value of the
        // if expression becomes the new reason.
        CheckboxOption(
            label = reasonInappropriateLanguage,
            onCheckedChange = {
                reason = if (it) {
                    bullyingOrHarassment = false
                    spamOrPromotional = false

                    inappropriateLanguage = true

                    reasonInappropriateLanguage
                } else {
                    // Deselecting the selected option leaves no option chosen, so the reason
                    // returns to empty and Submit then does nothing.
                    inappropriateLanguage = false

                    ""
                }
            },
            checked = inappropriateLanguage
        )

        // Same pattern as the first option: selecting turns the others off and stores this label,
        // and deselecting empties the reason.
        val reasonBullyingOrHarassment = stringResource(id = R.string.reportReasonBullyingOrHarassment)
        CheckboxOption(
            label = reasonBullyingOrHarassment,
            onCheckedChange = {
                reason = if (it) {
                    bullyingOrHarassment = true
                    inappropriateLanguage = false
                    spamOrPromotional = false

                    reasonBullyingOrHarassment
                } else {
                    bullyingOrHarassment = false
                    ""
                }
            },
            checked = bullyingOrHarassment
        )

        val reasonSpamOrPromotional = stringResource(id = R.string.reportReasonSpamOrPromotional)
        CheckboxOption(
            label = reasonSpamOrPromotional,
            onCheckedChange = {
                reason = if (it) {
                    spamOrPromotional = true
                    bullyingOrHarassment = false
                    inappropriateLanguage = false

                    reasonSpamOrPromotional
                } else {
                    spamOrPromotional = false
                    ""
                }
            },
            checked = spamOrPromotional
        )


        // Buttons are pushed to the right end of the row, with Cancel first and then Submit.
        Row (
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = AppDimensions.screenMarginSide,
                    vertical = AppDimensions.marginLarge
                ),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {

            // Cancel only notifies the caller. The dialog does not hide itself, so the caller must
            // stop showing it.
            TextButton(
                modifier = Modifier.padding(
                    horizontal = AppDimensions.marginMedium,
                    vertical = 0.dp
                ),
                text = stringResource(id = R.string.cancel),
                onClick = { onDialogDismissed() }
            )

            // A tap with no reason selected is ignored, so onReportClicked never receives an empty
            // string.
            TextButton(
                modifier = Modifier,
                text = stringResource(id = R.string.submit),
                onClick = {
                    if (reason.isNotEmpty()) {
                        onReportClicked(reason)
                    }
                }
            )
        }
    }
}

/**
 * Draws one reason row. The caller owns the selected state and gets back the toggled value, so
 * tapping an already selected row reports false and deselects it.
 */
@Composable
private fun CheckboxOption(
    label: String,
    onCheckedChange: (Boolean) -> Unit,
    checked: Boolean
) {

    // Each row gets its own interaction source, remembered so its press state persists across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // The whole row area is clickable, not just the radio button, and it sends the same toggled
    // value as the button.
    Box (
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = {
                    onCheckedChange(!checked)
                }),
    ) {
        Box (modifier = Modifier.fillMaxSize()) {
            Row(
                modifier =  Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginSmall
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f) lets the label take the remaining width, which keeps the radio button
                // at the end of the row even for long labels.
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyLarge
                )

                // The button's own click repeats the row's toggle, so a tap on it or elsewhere in
                // the row gives the same result.
                RadioButton(
                    selected = checked,
                    onClick = { onCheckedChange(!checked) },
                    modifier = Modifier
                        .padding(
                            start = AppDimensions.marginMedium,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        )
                        .alpha(1f),
                )
            }
            // Inside the Box the divider overlaps the bottom edge of the row rather than adding
            // height below it. It is inset by the side margins so it lines up with the label.
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(alignment = Alignment.BottomCenter)
                    .padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = 0.dp
                    )
            )
        }
    }
}
