package com.velrilix.android.signin.ui.widgets

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable

@Composable
fun BackButtonHandledBasedOnOverlayVisibility(overlayVisible: Boolean, onDismiss: () -> Unit) {
    val backPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    
    // The handler is enabled only while the overlay is visible, so otherwise the back press
    // reaches the other handlers untouched.
    BackHandler(enabled = overlayVisible) {
        // If the overlay is visible, then the back press should be treated as a request to close the overlay
        if (overlayVisible) {
            onDismiss()
        } else {
            backPressedDispatcher?.onBackPressed()
        }
    }
}
