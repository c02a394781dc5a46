package com.aldavio.velrilix.ui.routes.matchprofile.call

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

import com.velrilix.android.data.model.ConversationCall
import com.velrilix.android.data.model.User

/**
 * Name under which the call page reaches [CallWebViewJavascriptInterface].
 */
private const val CALL_JAVASCRIPT_INTERFACE_NAME = "Android"

/**
 * Builds the WebView that hosts the call page. The page may use the camera and microphone without
 * a user gesture, reports a connected peer (which marks the call as started) and a connected call
 * (which shows the controls), and the view is kept in [currentWebView] so the controls can reach
 * it. [user] and [matchProfile] are the two sides of the call.
 */
internal class CallWebViewFactory(
    private val currentWebView: MutableState<WebView?>,
    private val user: User,
    private val gotOnPeerConnectedCallback: (ConversationCall, WebView) -> Unit,
    private val conversationCall: ConversationCall,
    private val matchProfile: User,
    private val showControls: MutableState<Boolean>
) : (Context) -> WebView {

    @SuppressLint("SetJavaScriptEnabled")
    override fun invoke(context: Context): WebView {
        val webView = WebView(context)
        webView.settings.javaScriptEnabled = true
        // This lets the call's audio and video start without a tap on the page.
        webView.settings.mediaPlaybackRequiresUserGesture = false
        // A plain WebViewClient keeps navigation inside this view rather than handing URLs to
        // another app.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                // Every requested resource is granted, so the page gets camera and microphone
                // access with no prompt from this view.
                request.grant(request.resources)
            }
        }
        // The interface is registered before any page loads, since a page only sees interfaces
        // that were added before it loaded.
        webView.addJavascriptInterface(
            CallWebViewJavascriptInterface(
                object : CallWebViewJavascriptInterface.CallWebViewJavascriptInterfaceCallBack() {
                    override fun onPeerConnected() {
                        // This view is passed along so the callback can run scripts in the same
                        // page.
                        gotOnPeerConnectedCallback(conversationCall, webView)
                    }

                    override fun onCallConnected() {
                        showControls.value = true
                    }
                }
            ),
            CALL_JAVASCRIPT_INTERFACE_NAME
        )
        // The view is stored before it is returned so the toggle and end-call controls can reach
        // it.
        currentWebView.value = webView
        return webView
    }
}

/**
 * Nothing in the WebView follows composition state; the page itself drives the call.
 */
internal val CallWebViewUpdate: (WebView) -> Unit = {}
