/*
 * Returns a handler that asks the loaded WebView page, when present, to run endCall(), and
 * afterwards invokes onEndCall.
 */
package com.aldavio.velrilix.ui.routes.matchprofile.call

import android.webkit.WebView
import androidx.compose.runtime.MutableState

internal fun EndCallClick(
    onEndCall: () -> Unit,
    currentWebView: MutableState<WebView?>
): () -> Unit {
    return {
        // Comes first, so the page call is issued before the caller reacts.
        currentWebView.value?.let { webView -> callJavascriptFunction(webView, javascriptFun = "javascript:endCall()") }
        onEndCall.invoke()
    }
}
