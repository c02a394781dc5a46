/*
 * Wraps a dismiss callback as a function object whose invocation just forwards the call.
 */
package com.velrilix.android.signin.ui.widgets

private class FullScreenImageDialogDismiss(
    private val onDialogDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDialogDismiss()
    }
}
