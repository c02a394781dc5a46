package com.velrilix.android.signin.ui.widgets

import androidx.compose.runtime.Composable

/**
 * One picture shown full screen: the full-screen image dialog without a title or description.
 */
@Composable
fun DialogWithImage(url: String, onDismiss: () -> Unit) {
    // showDialog is fixed to true, so the dialog shows whenever this is composed. onDismiss is its
    // only way to ask to close.
    FullScreenImageDialog(
        imageUrl = url,
        imageTitle = "",
        imageDescription = "",
        showDialog = true,
        onDialogDismiss = onDismiss,
    )
}
