/*
 * Builds a WebView with JavaScript enabled, a plain WebViewClient and a zoomable layout that fits
 * the page to the view.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient

object CreateWebView : (Context) -> WebView {
    override fun invoke(context: Context): WebView {
        val webView = WebView(context)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.setSupportZoom(true)
        return webView
    }
}
