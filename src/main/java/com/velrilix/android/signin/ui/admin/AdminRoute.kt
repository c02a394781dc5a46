/*
 * Draws the admin screen for choosing a server environment and passes each choice to
 * AdminViewModel. Content collects the view model's UI state to show the current URL or a spinner.
 * It lists one button per preset taken from EnvironmentVariables.all, and offers a text field
 * whose send action wraps the typed text in EnvironmentVariables.Custom. Both paths call
 * onUpdateEnvironmentVariables, and what this screen shows follows the view model's state flow.
 */
package com.velrilix.android.signin.ui.admin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.velrilix.android.data.model.EnvironmentVariables
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.signin.R
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.RoundCornerTextField
import com.velrilix.android.signin.ui.theme.SecondaryButton

/**
 * Admin controls: shows the environment URL the app talks to and switches it to a preset or a
 * custom URL. The new URL is stored; the network clients read it when the app next starts.
 */
object AdminRoute : NavRoute<AdminViewModel> {

    override val route = NavigationRoute("admin/")

    /**
     * hiltViewModel ties the view model to this navigation destination, so the same instance
     * survives recomposition while the destination stays on the back stack.
     */
    @Composable
    override fun viewModel(): AdminViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: AdminViewModel) {
        val uiState by viewModel.uiStateFlow.collectAsState()
        // remember keeps the typed URL across recompositions, but not across a configuration
        // change or leaving the screen.
        var customUrl by remember { mutableStateOf("") }
        Surface(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.padding(AppDimensions.screenMarginSide)) {
                Text(text = stringResource(R.string.admin_controls), style = MaterialTheme.typography.headlineSmall)
                // Loaded and Error both display the URL they carry; Loading shows a spinner in its
                // place.
                when (val state = uiState) {
                    is AdminViewModel.UiState.Loaded -> Text(text = state.environmentUrl)
                    is AdminViewModel.UiState.Error -> Text(text = state.environmentUrl)
                    AdminViewModel.UiState.Loading -> CircularProgressIndicator()
                }
                // Custom entries are left out of the preset buttons, so a custom URL can come only
                // from the text field below. Each button sends its preset unchanged.
                EnvironmentVariables.all.filterNot { it is EnvironmentVariables.Custom }.forEach { environment ->
                    SecondaryButton(
                        text = environment.url,
                        onClick = { viewModel.onUpdateEnvironmentVariables(environment) },
                        modifier = Modifier.fillMaxWidth().padding(top = AppDimensions.marginMedium),
                    )
                }
                // onSendClicked receives the field's text, which goes to the view model unchanged
                // as a Custom environment. The field keeps its text after sending.
                RoundCornerTextField(
                    modifier = Modifier.fillMaxWidth().padding(top = AppDimensions.marginLarge),
                    text = customUrl,
                    onTextChange = { customUrl = it },
                    onSendClicked = { viewModel.onUpdateEnvironmentVariables(EnvironmentVariables.Custom(it)) },
                    isSend = true,
                    singleLine = true,
                )
            }
        }
    }
}
