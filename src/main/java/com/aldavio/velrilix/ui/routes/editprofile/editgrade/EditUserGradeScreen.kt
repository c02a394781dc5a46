/*
 * Drives a grade change through a verification flow and renders whichever step the view model's
 * UiState describes: a spinner, a load-failure message, a grade picker, a phone-number
 * confirmation, a one-time-code entry, or a success message. The branch is picked again on every
 * recomposition from isLoading, authUser, error, onNewGradeSelected, onOtpSentToPhoneNumber,
 * onOtpAcknowledge and storedVerificationId. The screen keeps only transient local state, the
 * picked grade and the typed code. Every decision leaves through a callback, so the flow moves to
 * the next step only when the view model changes those flags. The three interactive steps all show
 * any non-null error as the same generic dialog.
 */
package com.aldavio.velrilix.ui.routes.editprofile.editgrade

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velrilix.android.data.model.Grade
import com.velrilix.android.data.model.UserOnboardingData
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.velrilix.android.signin.ui.theme.RoundCornerTextField
import com.velrilix.android.signin.ui.theme.SingleSelectButton
import com.velrilix.android.signin.ui.widgets.BackButtonHandledBasedOnOverlayVisibility
import com.aldavio.velrilix.R

/**
 * Stateless with respect to the flow: the caller owns UiState and must feed back the callbacks'
 * outcomes. The expected order is onNewGradeSelected, then onPhoneNumberAcknowledged, then
 * onOtpSubmitted, each guarded by the flags that the previous call should set.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditUserGradeScreen(
    modifier: Modifier, uiState: EditUserGradeViewModel.UiState,
    onNewGradeSelected: (Grade) -> Unit, onPhoneNumberAcknowledged: (activity: Activity, phoneNumberInfo: String) -> Unit,
    onOtpSubmitted: (currentOtp: String, verificationId: String) -> Unit,
    onErrorDismissed: () -> Unit,
    navigateUp: () -> Unit
) {

    // Read here because composition locals can only be read in composable scope. The onClick
    // lambda of the phone step needs it later, where it is cast to Activity.
    val context = LocalContext.current
    // The flag is a constant true, so back handling is configured the same way on every step and
    // always leads to navigateUp.
    BackButtonHandledBasedOnOverlayVisibility(true, navigateUp)
    Scaffold(topBar = {
        TopAppBar(title = { }, navigationIcon = {
            IconButton(onClick = navigateUp) {
                Icon(
                    painterResource(R.drawable.baseline_arrow_back_24),
                    stringResource(R.string.backIconDesc)
                )
            }
        })
    }, modifier = modifier) { paddingValues ->

        Column(modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
            verticalArrangement = Arrangement.Center) {

            // Loading wins over every other field, including a pending error or step flags, so
            // nothing else is drawn while it is true.
            if (uiState.isLoading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
            } else if (uiState.authUser == null && uiState.error is EditUserGradeViewModel.Error.UnableToLoadUser) {
                // Shown only when there is no user and the error is UnableToLoadUser. If a user is
                // present, the same error falls through to the branches below and appears as the
                // generic dialog instead.
                Text(
                    stringResource(R.string.editGradeErrorUnableToLoadUser),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(
                            horizontal = AppDimensions.screenMarginSide,
                            vertical = AppDimensions.marginLarge
                        ),
                    style = MaterialTheme.typography.titleMedium
                )
            } else if (uiState.onNewGradeSelected != null || uiState.onOtpSentToPhoneNumber || uiState.onOtpAcknowledge) {
                // Grade chosen: confirm the phone number, then verify the OTP sent to it
                if (uiState.authUser?.phoneNumber != null && !uiState.onOtpSentToPhoneNumber && !uiState.onOtpAcknowledge) {
                    // Any error type gives the same generic text. The dialog stays on screen until
                    // the view model clears error, since both dismissing it and the OK button only
                    // call onErrorDismissed.
                    uiState.error?.run {
                        AlertDialog(
                            onDismissRequest = {
                                onErrorDismissed()
                            },
                            confirmButton = {
                                TextButton(onClick = onErrorDismissed) { Text(stringResource(R.string.ok)) }
                            },
                            text = { Text(stringResource(R.string.editGradeErrorGeneric)) }
                        )
                    }
                    // Reached only when the user has a phone number and neither code flag is set
                    // yet. If phoneNumber is null here, control falls to the final else and the
                    // success text is shown.
                    Text(
                        stringResource(R.string.editGradeConfirmPhoneNumberLabel),
                        modifier = Modifier.padding(
                            horizontal = AppDimensions.screenMarginSide
                        ),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.headlineSmall
                    )

                    Spacer(modifier = Modifier.height(AppDimensions.marginLarge))
                    Row(
                        modifier = Modifier
                            .padding(
                                horizontal = AppDimensions.screenMarginSide,
                                vertical = AppDimensions.marginLarge
                            )
                            .fillMaxWidth()
                            .height(48.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The no-op change callback keeps the displayed number fixed. The non-null
                        // assertions rely on the enclosing condition having already checked
                        // authUser.phoneNumber.
                        RoundCornerTextField(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp),
                            uiState.authUser!!.phoneNumber!!,
                            {},
                            placeholder = "",
                            textStyle = MaterialTheme.typography.bodyLarge.copy(letterSpacing = 3.sp),
                        )
                    }
                    Spacer(Modifier.height(AppDimensions.marginLarge * 2))
                    // The click sends the number from the uiState captured when this composition
                    // ran, together with the screen's context cast to Activity.
                    PrimaryButton(text = stringResource(R.string.nextButton),
                        modifier = Modifier
                            .padding(vertical = AppDimensions.marginLarge)
                            .sizeIn(maxWidth = 320.dp)
                            .align(Alignment.CenterHorizontally),
                        onClick = {
                            onPhoneNumberAcknowledged(
                                context as Activity,
                                uiState.authUser.phoneNumber!!
                            )
                        })
                } else if (uiState.onOtpSentToPhoneNumber && !uiState.onOtpAcknowledge && uiState.storedVerificationId != null) {
                    // Remembered by position in this branch only. If the branch leaves
                    // composition, for example while isLoading is true after a submit, the typed
                    // code starts empty again on return.
                    var currentOtp by remember { mutableStateOf("") }
                    // A wrong code is reported over the code step, as the other steps do.
                    uiState.error?.run {
                        AlertDialog(
                            onDismissRequest = {
                                onErrorDismissed()
                            },
                            confirmButton = {
                                TextButton(onClick = onErrorDismissed) { Text(stringResource(R.string.ok)) }
                            },
                            text = { Text(stringResource(R.string.editGradeErrorGeneric)) }
                        )
                    }
                    Text(
                        stringResource(R.string.enterOtpBody),
                        modifier = Modifier
                            .padding(
                                horizontal = AppDimensions.screenMarginSide,
                                vertical = AppDimensions.marginLarge
                            )
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleMedium
                    )
                    // Pressing Done on the keyboard submits whatever has been typed, without the
                    // six-character check that the Next button applies below.
                    RoundCornerTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = AppDimensions.screenMarginSide,
                                vertical = AppDimensions.marginMedium
                            ),
                        currentOtp,
                        { currentOtp = it },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Done
                        ),
                        textStyle = MaterialTheme.typography.bodyLarge.copy(letterSpacing = 10.sp),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                onOtpSubmitted(currentOtp, uiState.storedVerificationId)
                            }),
                        placeholder = stringResource(com.velrilix.android.signin.R.string.enterOtpTextFieldHint)
                    )
                    // With no size set, this spacer's height is just its top padding, twice
                    // marginLarge.
                    Spacer(
                        modifier = Modifier
                            .padding(top = AppDimensions.marginLarge * 2)
                    )
                    // Example: "12345" does nothing and "123456" calls onOtpSubmitted. The length
                    // check alone decides, so the characters themselves are not validated here.
                    PrimaryButton(text = stringResource(R.string.nextButton),
                        modifier = Modifier
                            .padding(vertical = AppDimensions.marginLarge)
                            .sizeIn(maxWidth = 320.dp)
                            .align(Alignment.CenterHorizontally),
                        onClick = {
                            if (currentOtp.isNotEmpty() && currentOtp.length == 6) {
                                onOtpSubmitted(currentOtp, uiState.storedVerificationId)
                            }
                        })
                } else {
                    // This final else also catches every combination the two branches above
                    // reject. That includes a missing phone number, onOtpSentToPhoneNumber without
                    // storedVerificationId, and onOtpAcknowledge being true.
                    Text(
                        stringResource(R.string.editGradeSuccess),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(
                                horizontal = AppDimensions.screenMarginSide,
                                vertical = AppDimensions.marginLarge
                            ),
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            } else {
                // The user's current grade is mapped across by enum name, so valueOf throws if the
                // data model has a constant that UserOnboardingData.Grade lacks. Because remember
                // has no keys, the initial value is computed once, and later changes to
                // authUser.grade do not reset the selection.
                var selectedGrade: UserOnboardingData.Grade? by remember { mutableStateOf(uiState.authUser?.grade?.let { UserOnboardingData.Grade.valueOf(it.name) } ) }
                // The picker's error dialog behaves like the others. It persists for as long as
                // uiState.error is non-null.
                uiState.error?.run {
                    AlertDialog(
                        onDismissRequest = {
                            onErrorDismissed()
                        },
                        confirmButton = {
                            TextButton(onClick = onErrorDismissed) { Text(stringResource(R.string.ok)) }
                        },
                        text = { Text(stringResource(R.string.editGradeErrorGeneric)) }
                    )
                }

                Text(
                    stringResource(R.string.editGradeChangeGradeLabel),
                    modifier = Modifier.padding(
                        horizontal = AppDimensions.screenMarginSide
                    ),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.headlineSmall
                )

                Spacer(modifier = Modifier.height(AppDimensions.marginLarge))
                // Adaptive columns fit as many 400 dp cells as the width allows. At 900 dp that
                // gives two columns of 450 dp; below 800 dp it gives one.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(minSize = 400.dp),
                    modifier = Modifier.padding()
                ) {
                    // One button per enum entry, in declaration order. Clicking only updates local
                    // selectedGrade, and nothing is sent until Next is pressed.
                    UserOnboardingData.Grade.entries.forEach { grade ->
                        item {
                            // Each cell gets side margins and a bottom gap so stacked buttons in a
                            // single column do not touch.
                            val modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = AppDimensions.screenMarginSide,
                                    end = AppDimensions.screenMarginSide,
                                    bottom = AppDimensions.marginLarge
                                )
                            SingleSelectButton(stringResource(id = grade.stringRes),
                                onClick = {
                                    selectedGrade = grade
                                },
                                selected = selectedGrade == grade,
                                modifier = modifier)
                        }
                    }
                }
                // As the only weighted child of the column, this spacer takes whatever height the
                // other children leave unused.
                Spacer(Modifier.weight(0.2f))
                // Next is inert until a grade is selected. Re-picking the user's existing grade
                // still submits it.
                PrimaryButton(text = stringResource(R.string.nextButton),
                    modifier = Modifier
                        .padding(vertical = AppDimensions.marginLarge)
                        .sizeIn(maxWidth = 320.dp)
                        .align(Alignment.CenterHorizontally),
                    onClick = {
                        selectedGrade?.run {
                            // Converts back to the data model's Grade by name, the reverse of the
                            // mapping used to initialise selectedGrade. It throws if that enum
                            // lacks the name.
                            onNewGradeSelected(Grade.valueOf(name))
                        }
                    })
                // Keeps the button clear of the bottom edge.
                Spacer(Modifier.height(AppDimensions.marginLarge))
            }

        }
    }
}
