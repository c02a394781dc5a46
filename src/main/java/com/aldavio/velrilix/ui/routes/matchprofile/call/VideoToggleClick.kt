package com.aldavio.velrilix.ui.routes.matchprofile.call

import android.webkit.WebView
import androidx.compose.runtime.MutableState

/**
 * Same pattern as AudioToggleClick for the camera: the flag is flipped first and toggleVideo gets
 * the new value quoted, as the string "true" or "false".
 */
internal fun VideoToggleClick(
    videoOn: MutableState<Boolean>,
    currentWebView: MutableState<WebView?>
): () -> Unit {
    return {
        // The flag flips before the script is built, so true becomes false and
        // toggleVideo("false") runs.
        videoOn.value = !videoOn.value
        // With no WebView yet, the flag still flips but nothing reaches the page.
        currentWebView.value?.let { webView -> callJavascriptFunction(webView, javascriptFun = "javascript:toggleVideo(\"${videoOn.value}\")") }
    }
}
