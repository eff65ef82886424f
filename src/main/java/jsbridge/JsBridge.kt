package jsbridge

import android.webkit.WebView
import webmessages.WebMessageListener
import webmessages.addListener

/**
 * A page-message bridge: each message the page posts reaches [JsBridge.create]'s scriptInteraction
 * through the "Android" JS interface.
 */
class JsBridge private constructor(internal val listener: WebMessageListener) {

    companion object {
        fun create(scriptInteraction: (Any?) -> Unit): JsBridge =
            JsBridge(WebMessageListener.create { message -> scriptInteraction(message) })
    }
}

/** Registers a [JsBridge] on a web view. */
object JsBridgeInstaller {

    fun install(webView: WebView, scriptInteraction: JsBridge) {
        addListener(webView, scriptInteraction.listener)
    }
}
