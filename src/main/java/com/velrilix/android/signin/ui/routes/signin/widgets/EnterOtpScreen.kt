/*
 * Shows a sign-in step where the user types a one-time code and either submits it or goes back.
 * The typed code lives only in this composable's state, and the caller receives it only through
 * onOTPSubmitted. The code can be submitted from the keyboard's Done action or from the confirm
 * button, and both pass the same current text. The caller controls isLoading, which is handed to
 * the confirm button.
 */
package com.velrilix.android.signin.ui.routes.signin.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp

import com.velrilix.android.signin.R
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonWithLoading
import com.velrilix.android.signin.ui.theme.RoundCornerTextField

@Composable
fun EnterOtpScreen(
    isLoading: Boolean,
    onOTPSubmitted: (String) -> Unit,
    onBackPressed: () -> Unit
) {
    // Starts empty and is updated on every keystroke. It uses remember rather than
    // rememberSaveable, so it survives recomposition but not recreation of the activity. Nothing
    // here checks its length or characters, so onOTPSubmitted receives whatever the field holds,
    // including an empty string.
    var otp: String by remember { mutableStateOf("") }
    Box {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = stringResource(R.string.signInTitle),
                modifier = Modifier
                    .padding(top = AppDimensions.marginLarge * 3),
                style = MaterialTheme.typography.headlineSmall,
            )

            // This spacer and the one at the end of the outer column both have weight 1f. They
            // split the leftover height equally, so the form sits midway in the space below the
            // title.
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginLarge
                    )
                    .align(Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = stringResource(R.string.enterOtpBody),
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier
                        .padding(
                            horizontal = AppDimensions.screenMarginSide,
                            vertical = AppDimensions.marginLarge
                        )
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                )


                // KeyboardType.Number only chooses which soft keyboard appears. onTextChange
                // stores any text it is given without filtering.
                RoundCornerTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    text = otp,
                    onTextChange = { otp = it },
                    placeholder = stringResource(R.string.enterOtpTextFieldHint),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done,
                        keyboardType = KeyboardType.Number
                    ),
                    textStyle = MaterialTheme.typography.bodyLarge.copy(letterSpacing = TextUnit(10f, TextUnitType.Sp)),
                    keyboardActions = KeyboardActions(onDone = { onOTPSubmitted(otp) }),
                    singleLine = true,
                )

                // A Spacer with only top padding has zero content size, so its whole height is
                // that padding, one marginLarge.
                Spacer(
                    modifier = Modifier
                        .padding(
                            top = AppDimensions.marginLarge
                        )
                )


                Text(
                    text = stringResource(R.string.enterOtpMessage),
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                )

                // Same zero-size technique as above, giving twice the gap to separate the hint
                // text from the buttons.
                Spacer(
                    modifier = Modifier
                        .padding(
                            top = AppDimensions.marginLarge * 2
                        )
                )


                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The corner radius of 100dp is larger than half of the 48dp size, which is
                    // 24dp. The clip therefore turns the button into a full circle before the
                    // primary background is drawn.
                    IconButton(
                        onClick = { onBackPressed() },
                        modifier = Modifier
                            .size(48.dp)
                            .clip(RoundedCornerShape(100.dp))
                            .background(MaterialTheme.colorScheme.primary)
                            .align(Alignment.CenterVertically)

                    ) {
                        // A null contentDescription means accessibility services announce no label
                        // for this back button.
                        Icon(
                            imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterVertically),
                            tint = MaterialTheme.colorScheme.onPrimary
                        )
                    }

                    // Takes all remaining row width, pushing the back button to the start and the
                    // confirm button to the far end.
                    Spacer(modifier = Modifier.weight(1f))


                    // Arguments are positional: modifier, loading flag, then label. The trailing
                    // lambda reads otp when clicked, so it sends the latest typed value.
                    ButtonWithLoading(
                        Modifier,
                        isLoading,
                        stringResource(R.string.enterOtpConfirmButton)
                    ) { onOTPSubmitted(otp) }
                }
            }

            Spacer(modifier = Modifier.weight(1f))
        }
    }
}


@Preview
@Composable
fun PreviewEnterOtpScreen() {
    // Uses no-op callbacks and a fixed non-loading state, so only the layout can be inspected.
    EnterOtpScreen(isLoading = false, {}, {})
}
