/*
 * Builds an end-call click handler that calls endCall() in the current WebView page, if any, then
 * runs onEndCall.
 */
package com.aldavio.velrilix.ui.routes.matchprofile.call

import android.webkit.WebView
import androidx.compose.runtime.MutableState

internal fun EndCallButtonClick(
    onEndCall: () -> Unit,
    currentWebView: MutableState<WebView?>
): () -> Unit {
    return {
        currentWebView.value?.let { webView -> callJavascriptFunction(webView, javascriptFun = "javascript:endCall()") }
        // Still invoked when no WebView is set.
        onEndCall.invoke()
    }
}
