/*
 * Shows a modal bottom sheet in the theme's low surface-container colors and tells the caller when
 * the user dismisses it. Local state hides the sheet as soon as it is dismissed, so it stops
 * rendering even if the caller keeps this composable on screen.
 */
package com.aldavio.velrilix.ui.routes.editprofile.widgets

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VerificationPicturesGuidelinesBottomSheet(onDismissRequest: () -> Unit) {
    // This flag starts true and is remembered across recompositions. Once it turns false, the
    // sheet stays gone until this composable leaves composition and is added again.
    var showBottomSheet by remember { mutableStateOf(true) }

    if (!showBottomSheet) return

    val containerColor = MaterialTheme.colorScheme.surfaceContainerLow
    val contentColor = MaterialTheme.colorScheme.onSurface
    val modalBottomSheetState = rememberModalBottomSheetState()
    ModalBottomSheet(
        onDismissRequest = {
            showBottomSheet = false
            onDismissRequest()
        },
        sheetState = modalBottomSheetState,
        containerColor = containerColor,
        contentColor = contentColor,
        content = {
        }
    )
}
