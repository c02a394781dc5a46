package com.aldavio.velrilix.ui.routes.editprofile.widgets

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

/**
 * Used to set [imageFetchIndex] to 0 and then execute launcher to pick the image.
 */
internal class ImagePickerLaunchAction(
    private val imageFetchIndex: MutableState<Int>,
    private val launcher: ManagedActivityResultLauncher<String, Uri?>,
) : () -> Unit {
    override fun invoke() {
        // The index is reset before launching so the picked image is treated as the first slot;
        // resetting after would race with the result callback.
        imageFetchIndex.value = 0
        // The MIME filter restricts the picker to image content of any subtype.
        launcher.launch("image/*")
    }
}
