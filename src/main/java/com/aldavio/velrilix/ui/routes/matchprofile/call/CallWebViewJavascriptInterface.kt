/*
 * Exposes two methods that JavaScript in a WebView page can call, and each one forwards straight
 * to the matching method of the callback given at construction.
 */
package com.aldavio.velrilix.ui.routes.matchprofile.call

import android.webkit.JavascriptInterface

class CallWebViewJavascriptInterface(private val callback: CallWebViewJavascriptInterfaceCallBack) {

    @JavascriptInterface
    fun onPeerConnected() {
        callback.onPeerConnected()
    }

    @JavascriptInterface
    fun onCallConnected() {
        callback.onCallConnected()
    }

    abstract class CallWebViewJavascriptInterfaceCallBack {
        abstract fun onPeerConnected()
        abstract fun onCallConnected()
    }
}
