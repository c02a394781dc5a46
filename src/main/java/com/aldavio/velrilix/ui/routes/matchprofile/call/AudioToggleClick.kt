/*
 * Builds a click handler that flips the shared audio flag, then passes the new value to the
 * current WebView page.
 */
package com.aldavio.velrilix.ui.routes.matchprofile.call

import android.webkit.WebView
import androidx.compose.runtime.MutableState

internal fun AudioToggleClick(
    audioOn: MutableState<Boolean>,
    currentWebView: MutableState<WebView?>
): () -> Unit {
    return {
        audioOn.value = !audioOn.value
        // Sent after the flip, so turning audio off sends toggleAudio("false"); with no WebView
        // only the flag changes.
        currentWebView.value?.let { webView -> callJavascriptFunction(webView, javascriptFun = "javascript:toggleAudio(\"${audioOn.value}\")") }
    }
}
