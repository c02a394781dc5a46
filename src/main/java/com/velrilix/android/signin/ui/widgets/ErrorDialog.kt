/*
 * Shows a full-screen error dialog with a message and a single button. The caller's showDialog
 * flag is copied into local state, and that local flag alone decides visibility. Three paths clear
 * it: the back handler, the dialog's dismiss request, and the button. Only the button also calls
 * onDismiss. After the dialog is hidden, the caller must change showDialog to show it again.
 */
package com.velrilix.android.signin.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.PrimaryButton

@Composable
fun ErrorDialog(
    showDialog: Boolean,
    message: String,
    buttonText: String,
    onDismiss: () -> Unit,
) {
    // remember is keyed on showDialog, so the local flag is reset whenever showDialog changes.
    // Once hidden, the dialog stays hidden until showDialog changes again.
    val showLoadingDialog = remember(showDialog) { mutableStateOf(showDialog) }
    // Gives the shared back handler the current local visibility and a callback that clears it,
    // without calling onDismiss.
    BackButtonHandledBasedOnOverlayVisibility(showLoadingDialog.value) {
        showLoadingDialog.value = false
    }
    if (showLoadingDialog.value) {
        // With usePlatformDefaultWidth = false the platform width limit is dropped, so fillMaxSize
        // below lets the dialog cover the whole window. The dismiss request here only hides the
        // dialog locally.
        Dialog(
            { showLoadingDialog.value = false },
            DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            Box(
                Modifier
                    .clip(RectangleShape)
                    .background(MaterialTheme.colorScheme.background)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(AppDimensions.marginLarge),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        message,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    Spacer(Modifier.height(AppDimensions.marginLarge))
                    PrimaryButton(
                        buttonText,
                        {
                            // Hides the dialog locally before notifying the caller, so it closes
                            // even if the caller leaves showDialog true.
                            showLoadingDialog.value = false
                            onDismiss()
                        }
                    )
                }
            }
        }
    }
}
