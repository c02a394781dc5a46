package com.aldavio.velrilix.ui.routes.matchprofile.call

import android.webkit.WebView

/**
 * Runs a "javascript:" call in the call page. It is posted to the WebView's thread, so it may be
 * called from any thread.
 */
internal fun callJavascriptFunction(webView: WebView, javascriptFun: String) {
    // The script runs later on the view's thread, after this function returns.
    webView.post {
        webView.loadUrl(javascriptFun)
    }
}
