/*
 * Builds the bank details form as a scrollable column of text fields, with a note at the top and,
 * when needed, a second note about errors or account status further down. Each field keeps its own
 * local Compose state, seeded from the view model's bankDetails. Nothing reaches
 * BankDetailsViewModel until verify is triggered, either by the button or by Tab/Enter on the last
 * field; both routes pass all nine current values to onVerifyClicked. The uiState drives
 * everything else: isLoading swaps the whole form for a spinner, isLoadingVerifyButton only
 * affects the button, and createLinkedAccountResponse plus activationStatus choose what the lower
 * note shows. The caller's textModifier and keyboardActions go to every field except the last.
 */
package com.aldavio.velrilix.ui.routes.dashboard.bankdetails

import android.text.SpannableStringBuilder
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.velrilix.android.data.utils.toAnnotatedString
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonWithLoading
import com.aldavio.velrilix.R

// Scaffold body of the bank details screen: the form, or a spinner while loading.
@Composable
internal fun BankDetailsRoute.BankDetailsContent(
    paddingValues: PaddingValues,
    uiState: State<BankDetailsViewModel.UiState>,
    textModifier: Modifier,
    keyboardActions: KeyboardActions,
    viewModel: BankDetailsViewModel,
) {
    // Outer wrapper holding both branches; it takes a bare Modifier, so it adds no size or padding
    // of its own.
    Box(modifier = Modifier) {
        // When isLoading is true, the whole Column leaves composition. Every remembered field
        // value below is then discarded and re-seeded from uiState once loading ends, so anything
        // the user typed before a reload is lost.
        if (!uiState.value.isLoading) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // --------------
                //  Notes
                // --------------
                NoteBox(uiState.value.bankDetails?.activationStatus)
                // The top NoteBox always gets the raw activationStatus, which may be null. The
                // lower NoteBox, by contrast, is shown only for errors or specific statuses.
                Spacer(modifier = Modifier.size(AppDimensions.marginLarge))

                // --------------
                //  Account Info
                // --------------
                var emailValue by remember { mutableStateOf(uiState.value.bankDetails?.userEmail.orEmpty()) }
                // The field is controlled: each keystroke goes through onValueChange into
                // emailValue, and that local state is what verify later reads. The view model
                // never sees the edit until then.
                TextInputField(
                    modifier = textModifier,
                    textStyle = MaterialTheme.typography.titleLarge,
                    value = emailValue,
                    fieldTitle = stringResource(id = R.string.bankDetailsEmailLabel),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = keyboardActions,
                    onValueChange = { _value ->
                        emailValue = _value
                    }
                )
                // Separates the account section from the bank section heading.
                Spacer(modifier = Modifier.size(AppDimensions.marginLarge))

                // --------------
                //  Bank Info
                // --------------
                Text(
                    modifier = Modifier.padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginMedium
                    ),
                    text = stringResource(id = R.string.bankDetailsBankInformationLabel),
                    style = MaterialTheme.typography.titleLarge
                )
                // The heading and divider use the same horizontal screen margin, so they line up
                // with each other.
                HorizontalDivider(
                    modifier = Modifier.padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginMedium
                    )
                )

                // remember has no key, so the initial value is read from bankDetails only on the
                // first composition of this branch. If bankDetails arrives or changes later
                // without isLoading toggling, the field keeps its old text. A null bankDetails or
                // beneficiaryName gives an empty string via orEmpty.
                var nameValue by remember { mutableStateOf(uiState.value.bankDetails?.beneficiaryName.orEmpty()) }
                // Words capitalization is only a hint to the soft keyboard; the code never changes
                // the case of the typed value.
                TextInputField(
                    modifier = textModifier,
                    textStyle = MaterialTheme.typography.bodyLarge,
                    value = nameValue,
                    fieldTitle = stringResource(id = R.string.bankDetailsNameLabel),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = keyboardActions,
                    onValueChange = { _value ->
                        nameValue = _value
                    }
                )
                // Only the name field is followed by a spacer; the account, IFSC and PAN fields
                // sit directly under one another.
                Spacer(modifier = Modifier.size(AppDimensions.marginLarge))

                // KeyboardType.Number only picks the soft keyboard layout. The value stays a
                // String with no filtering here, so pasted non-digits are kept as typed.
                var accountValue by remember { mutableStateOf(uiState.value.bankDetails?.accountNumber.orEmpty()) }
                TextInputField(
                    modifier = textModifier,
                    textStyle = MaterialTheme.typography.bodyLarge,
                    value = accountValue,
                    fieldTitle = stringResource(id = R.string.bankDetailsAccountNumberLabel),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = keyboardActions,
                    onValueChange = { _value ->
                        accountValue = _value
                    }
                )
                // Characters capitalization asks the keyboard for upper case, but nothing here
                // uppercases the value, so lower-case input is passed to verify unchanged.
                var ifscValue by remember { mutableStateOf(uiState.value.bankDetails?.ifscCode.orEmpty()) }
                TextInputField(
                    modifier = textModifier,
                    textStyle = MaterialTheme.typography.bodyLarge,
                    value = ifscValue,
                    fieldTitle = stringResource(id = R.string.bankDetailsIfscCodeLabel),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Characters,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = keyboardActions,
                    onValueChange = { _value ->
                        ifscValue = _value
                    }
                )
                // Same seeding and capitalization behaviour as the IFSC field; the value is sent
                // to verify as the pan argument.
                var panValue by remember { mutableStateOf(uiState.value.bankDetails?.pan.orEmpty()) }
                TextInputField(
                    modifier = textModifier,
                    textStyle = MaterialTheme.typography.bodyLarge,
                    value = panValue,
                    fieldTitle = stringResource(id = R.string.bankDetailsPanCardNumberLabel),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Characters,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = keyboardActions,
                    onValueChange = { _value ->
                        panValue = _value
                    }
                )
                // Starts the address section with the same heading and divider styling as the bank
                // section above.
                Text(
                    modifier = Modifier.padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginMedium
                    ),
                    text = stringResource(id = R.string.bankDetailsAddressLabel),
                    style = MaterialTheme.typography.titleLarge
                )
                // Divider under the address heading, padded like the bank divider.
                HorizontalDivider(
                    modifier = Modifier.padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginMedium
                    )
                )

                // Only street1 from bankDetails is loaded and edited; it is sent to verify as
                // streetName.
                var street1Value by remember { mutableStateOf(uiState.value.bankDetails?.street1.orEmpty()) }
                TextInputField(
                    modifier = textModifier,
                    textStyle = MaterialTheme.typography.bodyLarge,
                    value = street1Value,
                    fieldTitle = stringResource(id = R.string.bankDetailsStreetNameLabel),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = keyboardActions,
                    onValueChange = { _value ->
                        street1Value = _value
                    }
                )

                // Seeded once from bankDetails.city and sent to verify as cityName.
                var cityValue by remember { mutableStateOf(uiState.value.bankDetails?.city.orEmpty()) }
                TextInputField(
                    modifier = textModifier,
                    textStyle = MaterialTheme.typography.bodyLarge,
                    value = cityValue,
                    fieldTitle = stringResource(id = R.string.bankDetailsCityNameLabel),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = keyboardActions,
                    onValueChange = { _value ->
                        cityValue = _value
                    }
                )

                // Like the account field, Number only shapes the keyboard; postalValue is passed
                // as postalCode without any check.
                var postalValue by remember { mutableStateOf(uiState.value.bankDetails?.postalCode.orEmpty()) }
                TextInputField(
                    modifier = textModifier,
                    textStyle = MaterialTheme.typography.bodyLarge,
                    value = postalValue,
                    fieldTitle = stringResource(id = R.string.bankDetailsZipCodeLabel),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = keyboardActions,
                    onValueChange = { _value ->
                        postalValue = _value
                    }
                )

                // Last field of the form. It uses its own key-handling modifier instead of
                // textModifier, and KeyboardActions.Default instead of the shared keyboardActions,
                // so the caller's actions and modifier do not apply here.
                var stateValue by remember { mutableStateOf(uiState.value.bankDetails?.state.orEmpty()) }
                TextInputField(
                    modifier = Modifier.onPreviewKeyEvent { keyEvent ->
                        if ((keyEvent.key == Key.Tab || keyEvent.key == Key.Enter) && keyEvent.type == KeyEventType.KeyDown) {
                            // Fires only on KeyDown of Tab or Enter, so a single key press
                            // triggers one verify and not a second one on KeyUp. The argument list
                            // must match the button's call below field for field.
                            viewModel.onVerifyClicked(
                                email = emailValue,
                                accountNumber = accountValue,
                                ifscCode = ifscValue,
                                beneficiaryName = nameValue,
                                pan = panValue,
                                streetName = street1Value,
                                cityName = cityValue,
                                postalCode = postalValue,
                                stateName = stateValue,
                            )
                            // Returning true consumes the key event before the text field sees it,
                            // so Enter inserts no newline and Tab does not move focus.
                            true
                        } else {
                            // Every other key, and every KeyUp, falls through to normal text
                            // input.
                            false
                        }
                    },
                    textStyle = MaterialTheme.typography.bodyLarge,
                    value = stateValue,
                    fieldTitle = stringResource(id = R.string.bankDetailsStateNameLabel),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions.Default,
                    onValueChange = { _value ->
                        stateValue = _value
                    }
                )
                // Gap between the last field and the optional note and button.
                Spacer(modifier = Modifier.size(AppDimensions.marginLarge))

                // --------------
                //  Notes
                // --------------
                val responseCode =
                    if (uiState.value.createLinkedAccountResponse?.error != null) "create_linked_account_service_error"
                    else uiState.value.bankDetails?.activationStatus
                // Null unless both the response's error and its nested error exist. For a plain
                // suspended status, NoteBox gets a null message.
                val responseMessage =
                    uiState.value.createLinkedAccountResponse?.error?.error?.description

                // The note appears in three cases: the linked account call failed, or the status
                // is "suspended", or it is "needs_clarification". For example, no error with
                // status "suspended" gives NoteBox("suspended", null). An error with status
                // "active" gives NoteBox("create_linked_account_service_error", description),
                // because an error overrides the status in responseCode.
                if (uiState.value.createLinkedAccountResponse?.error != null
                    || uiState.value.bankDetails?.activationStatus == "suspended"
                    || uiState.value.bankDetails?.activationStatus == "needs_clarification"
                ) {
                    // responseCode and responseMessage are computed on every composition, but they
                    // are only used inside this branch.
                    NoteBox(responseCode, responseMessage)
                }

                // The button has its own spinner driven by isLoadingVerifyButton, so the form
                // stays on screen during verification. Only isLoading hides it. Width is capped at
                // 320dp and centered within the start-aligned column.
                ButtonWithLoading(
                    modifier = Modifier
                        .padding(horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginLarge)
                        .sizeIn(maxWidth = 320.dp)
                        .align(Alignment.CenterHorizontally),
                    isLoading = uiState.value.isLoadingVerifyButton,
                    text = stringResource(id = R.string.bankDetailsVerifyButton),
                    onClick = {
                        viewModel.onVerifyClicked(
                            email = emailValue,
                            accountNumber = accountValue,
                            ifscCode = ifscValue,
                            beneficiaryName = nameValue,
                            pan = panValue,
                            streetName = street1Value,
                            cityName = cityValue,
                            postalCode = postalValue,
                            stateName = stateValue,
                        )
                    },
                )

                // Dp multiplied by an Int, giving six large margins of space above the remarks
                // text.
                Spacer(modifier = Modifier.size(AppDimensions.marginLarge * 6))

                // --------------
                //  Remarks
                // --------------
                Text(
                    modifier = Modifier.padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginMedium
                    ),
                    text = HtmlCompat.fromHtml(
                        SpannableStringBuilder(stringResource(id = R.string.bankDetailsVerificationNoteDescription)).toString(),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    ).toAnnotatedString()
                )
            }
        } else {
            // Fills the screen so the spinner is centered regardless of paddingValues, which only
            // the form branch applies.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Shown for as long as isLoading stays true; no form state exists during that
                // time.
                CircularProgressIndicator()
            }
        }
    }
}
