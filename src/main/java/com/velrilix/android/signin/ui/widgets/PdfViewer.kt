/*
 * Shows the PDF at uri in a dialog that covers the whole screen, with a text button laid over the
 * document's top-end corner. The dialog's own dismiss request (back press or outside tap) and the
 * button both call onDismiss, so the caller closes the viewer by no longer composing it.
 */
package com.velrilix.android.signin.ui.widgets

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.velrilix.android.signin.R
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.TextButton

/**
 * A PDF document shown full screen, all pages scrolling, with a button that closes it.
 */
@Composable
fun PdfViewer(modifier: Modifier, uri: Uri, onDismiss: () -> Unit) {
    // Without usePlatformDefaultWidth = false the dialog keeps the platform's narrower width, and
    // fillMaxSize below could not reach the screen edges.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(modifier = modifier.fillMaxSize(), color = MaterialTheme.colorScheme.surface) {
            // Box stacks its children in declaration order, so the button declared after the PDF
            // view is drawn on top of it.
            Box {
                // factory builds the PDF view once, but update can run again on recomposition, and
                // every run starts a fresh load of uri with swipe paging, pages scaled to the
                // view's width and a scroll handle.
                AndroidView(
                    modifier = Modifier.fillMaxSize(),
                    factory = { PDFView(it, null) },
                    update = {
                        it.fromUri(uri)
                            .enableSwipe(true)
                            .pageFitPolicy(FitPolicy.WIDTH)
                            .scrollHandle(DefaultScrollHandle(it.context))
                            .load()
                    },
                )
                TextButton(
                    modifier = Modifier.align(Alignment.TopEnd).padding(AppDimensions.marginMedium),
                    text = stringResource(R.string.closeDialogBottomCloseButton),
                    onClick = onDismiss,
                )
            }
        }
    }
}
