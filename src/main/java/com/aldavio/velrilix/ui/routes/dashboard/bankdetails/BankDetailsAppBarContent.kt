/*
 * Renders the bank details screen's top app bar as a composable function object, with a fixed
 * "Bank Details" title and a back arrow whose click calls navigateUp on the held ViewModel.
 */
package com.aldavio.velrilix.ui.routes.dashboard.bankdetails

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

/**
 * Top bar for the bank details screen.
 *
 * The back arrow navigates up through the ViewModel.
 */
internal class BankDetailsAppBarContent(private val viewModel: BankDetailsViewModel) : @Composable () -> Unit {
    /**
     * The opt-in is required because Material3 marks TopAppBar as experimental API.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        TopAppBar(
            title = {
                Text("Bank Details")
            },
            navigationIcon = {
                IconButton(onClick = { viewModel.navigateUp() }) {
                    // The "Back" content description gives screen readers a label for this
                    // icon-only button.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Back",
                    )
                }
            }
        )
    }
}
