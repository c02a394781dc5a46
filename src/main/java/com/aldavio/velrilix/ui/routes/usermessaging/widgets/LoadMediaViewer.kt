package com.aldavio.velrilix.ui.routes.usermessaging.widgets

import android.net.Uri
import android.webkit.WebView
import com.velrilix.android.data.cloud.response.UserMessageBoardMessage

class LoadMediaViewer(
    private val message: UserMessageBoardMessage,
    private val page: Int
) : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        // Throws IndexOutOfBoundsException when page is outside medias; the URL is encoded
        // before insertion.
        webView.loadUrl("https://docs.google.com/gview?embedded=true&url=${Uri.encode(message.medias[page].url)}")
    }
}
