package app.webauth

import android.os.Message
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import ru.pelraro.util.log.InternalLogger

/**
 * Logs the page's console messages and opens windows the page asks for (window.open) as extra
 * WebViews stacked over the main one in its container; a closed window is removed again.
 */
class LoggingWebChromeClient(
    private val logger: InternalLogger,
    private val webView: WebView,
    private val layoutParams: ViewGroup.LayoutParams,
    private val createWebView: () -> WebView?,
    private val container: () -> ViewGroup,
) : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        logger.d("console ${consoleMessage.messageLevel()}: ${consoleMessage.message()} (${consoleMessage.sourceId()}:${consoleMessage.lineNumber()})")
        return true
    }

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        val child = createWebView() ?: return false
        child.webChromeClient = this
        container().addView(child, layoutParams)
        (resultMsg.obj as WebView.WebViewTransport).webView = child
        resultMsg.sendToTarget()
        return true
    }

    // The main WebView stays; only windows opened by the page are removed.
    override fun onCloseWindow(window: WebView) {
        if (window === webView) return
        container().removeView(window)
        window.destroy()
    }
}
