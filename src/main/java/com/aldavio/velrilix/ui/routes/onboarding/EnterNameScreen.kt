/*
 * Collects a name on an onboarding step and passes it to a callback when it is submitted with a
 * non-empty value; an empty value shows a short toast instead. The typed text is kept in
 * remembered local state, seeded from the optional input. The keyboard Done action and the
 * bottom-end icon button both read that state and apply the same empty check. The preview function
 * at the end renders only the theme wrapper.
 */
package com.aldavio.velrilix.ui.routes.onboarding

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.IconButton
import com.velrilix.android.signin.ui.theme.RoundCornerTextField
import com.aldavio.velrilix.R

/**
 * nameInput only pre-fills the field; onNameEntered receives the text exactly as typed, so it may
 * include leading or trailing spaces.
 */
@Composable
internal fun EnterNameScreen(
    nameInput: String?,
    onNameEntered: (String) -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // remember has no key, so nameInput is read only on first composition and later changes to it
    // do not reset what the user typed; a null input starts as "" and counts as not entered.
    var name by remember { mutableStateOf(nameInput ?: "") }
    // This runs on every composition, including the recomposition after each keystroke, so the
    // keyboard is requested again each time; with no controller available the safe call does
    // nothing.
    keyboardController?.show()
    val context = LocalContext.current
    // Resolved here because stringResource is composable and cannot be called inside the onDone
    // and onClick lambdas, which run outside composition.
    val emptyErrorText = stringResource(R.string.enter_name_empty_name_error)

    Surface(modifier = Modifier.fillMaxSize()) {
        // Start and end padding are zero so each child sets its own side margin; the top padding
        // is three times screenMarginTop.
        Column(
            modifier =
                Modifier
                    .padding(
                        start = 0.dp,
                        top = AppDimensions.screenMarginTop * 3,
                        end = 0.dp,
                        bottom = AppDimensions.screenMarginSide,
                    )
                    .fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.enterNameTitle),
                modifier =
                    Modifier.padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = 0.dp,
                    ),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.headlineSmall,
            )

            Text(
                text = stringResource(R.string.enterNameBody),
                modifier =
                    Modifier.padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginMedium,
                    ),
                style = MaterialTheme.typography.titleMedium,
            )

            // Each change writes into name, which recomposes the screen and feeds the field's text
            // back from state.
            RoundCornerTextField(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = AppDimensions.screenMarginSide,
                            vertical = AppDimensions.marginMedium,
                        ),
                text = name,
                onTextChange = {
                    name = it
                },
                placeholder = stringResource(R.string.enterNameFieldLabel),
                keyboardOptions =
                    KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done,
                    ),
                keyboardActions =
                    KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                            if (name.isNotEmpty()) {
                                // The keyboard is hidden before this check, so it also closes when
                                // the toast is shown; the check tests length only, so a name of
                                // just spaces such as "  " is passed on.
                                onNameEntered(name)
                            } else {
                                Toast.makeText(context, emptyErrorText, Toast.LENGTH_SHORT).show()
                            }
                        },
                    ),
            )

            // The weighted spacer takes all remaining height, which pushes the row below it to the
            // bottom of the column whatever the vertical arrangement.
            Spacer(modifier = Modifier.weight(1f))

            // Arrangement.End places the button at the right edge of the full-width row.
            Row(
                modifier =
                    Modifier
                        .align(alignment = Alignment.CenterHorizontally)
                        .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // Unlike the Done action, this click path leaves the keyboard as it is before
                // applying the same empty-name rule.
                IconButton(
                    modifier =
                        Modifier.padding(
                            horizontal = AppDimensions.screenMarginSide,
                            vertical = AppDimensions.marginLarge,
                        ),
                    onClick = {
                        if (name.isNotEmpty()) {
                            onNameEntered(name)
                        } else {
                            Toast.makeText(context, emptyErrorText, Toast.LENGTH_SHORT).show()
                        }
                    },
                    contentDescription = stringResource(R.string.nextButton),
                    iconDrawable = R.drawable.ic_arrow_back,
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    // The theme block has no content, so the preview shows only the themed background and not
    // EnterNameScreen.
    AppTheme {
    }
}
