/*
 * Supplies the parts of the edit-message screen: the top bar title, the back icon and the body.
 * The body reads the view model's UI state flow. It keeps the edited text locally and hands the
 * holder of that text to the save click handler, while the delete handler gets only the view
 * model.
 */
package com.aldavio.velrilix.ui.routes.school.messagedetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.velrilix.android.signin.ui.theme.RoundCornerTextField
import com.velrilix.android.signin.ui.theme.SecondaryButton
import com.aldavio.velrilix.R

@Composable
internal fun topBarTitle() {
    Text(text = stringResource(R.string.editMessageTitle))
}

@Composable
internal fun navigationIconContent() {
    // The icon is auto-mirrored, so the arrow points the other way in right-to-left layouts.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.backButtonDescription)
    )
}

/**
 * The message text to edit, with update and delete buttons; an error is shown until the text is
 * edited again.
 */
@Composable
internal fun editContent(viewModel: SchoolMessageEditOrDeleteViewModel, paddingValues: PaddingValues) {
    // The delegate recomposes the body on each new state.
    val uiState by viewModel.uiStateFlow.collectAsState()
    Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
        // While no message is loaded, only the spinner, if any, is drawn. Once a message is
        // loaded, the edited text is saved across recreation and keyed on the message identifier,
        // so a different message resets it to that message's text.
        uiState.message?.let { message ->
            val updatedMessage = rememberSaveable(message.identifier) { mutableStateOf(message.message) }
            // Built from the state holder, and called with each new text the field reports.
            val onMessageChange = SchoolMessageEditOrDeleteRouteUpdatedMessageChange(updatedMessage)
            Column(
                modifier = Modifier.padding(horizontal = AppDimensions.screenMarginSide),
                verticalArrangement = Arrangement.Top
            ) {
                // The error stays visible while showError is set. The first edit after it appears
                // calls onErrorShown so the view model can clear it.
                RoundCornerTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 140.dp)
                        .padding(vertical = AppDimensions.marginLarge),
                    text = updatedMessage.value,
                    onTextChange = {
                        onMessageChange(it)
                        if (uiState.showError) viewModel.onErrorShown()
                    },
                    errorMessage = if (uiState.showError) stringResource(R.string.errorUpdatingMessage) else null
                )
                Row(horizontalArrangement = Arrangement.spacedBy(AppDimensions.marginLarge)) {
                    // Both buttons are disabled while a request is loading, so a second save or
                    // delete cannot start. Save is given the state holder itself, not a copy of
                    // its text.
                    PrimaryButton(
                        text = stringResource(R.string.save),
                        onClick = SchoolMessageEditOrDeleteRouteUpdateClick(viewModel, updatedMessage),
                        enabled = !uiState.isLoading
                    )
                    // Delete is given only the view model, so the edited text plays no part in it.
                    SecondaryButton(
                        text = stringResource(R.string.delete),
                        onClick = SchoolMessageEditOrDeleteRouteDeleteClick(viewModel),
                        enabled = !uiState.isLoading
                    )
                }
            }
        }
        // Drawn last, so the spinner overlays the form.
        if (uiState.isLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}
