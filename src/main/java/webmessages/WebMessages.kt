package webmessages

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import android.webkit.WebView

/**
 * Receives the page's 'message' events through the "Android" JS interface, as BillingWebviewActivity's
 * JsBridge does; the listener script comes from [inject].
 */
class WebMessageListener private constructor(private val onMessage: (String) -> Unit) {

    @JavascriptInterface
    fun postMessageReceived(message: String) = onMessage(message)

    companion object {
        fun create(onMessage: (String) -> Unit): WebMessageListener = WebMessageListener(onMessage)
    }
}

@SuppressLint("JavascriptInterface")
fun addListener(webView: WebView, listener: WebMessageListener) {
    webView.addJavascriptInterface(listener, "Android")
}

/**
 * Adds the page listener that forwards each 'message' event's data to the "Android" interface (the
 * same script as BillingMessageParser.injectMessageListener).
 */
fun inject(webView: WebView) {
    webView.loadUrl("javascript:window.addEventListener('message', function(e) { \n" +
            "    Android.postMessageReceived(e.data);\n" +
            "}, false);")
}
