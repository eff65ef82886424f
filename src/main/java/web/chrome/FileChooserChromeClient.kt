/*
 * Adds file-chooser routing to the permission-handling chrome client, so the hosting screen can
 * pass activity results back through this object after checking handlesRequestCode.
 */
package web.chrome

import android.content.Intent
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.web.WebChromeHost
import com.vk.superapp.browser.internal.utils.DebugLogger
import com.vk.superapp.browser.ui.callback.VkBrowserCallback

/**
 * A [WebChromeClient] that logs console messages, hands file-chooser requests
 * ([onShowFileChooser]) and their activity results to [fileChooser], and notifies
 * [callback] when WebView reports 100% progress ([onProgressChanged]).
 */
class FileChooserChromeClient(
    private val callback: VkBrowserCallback,
    private val fileChooser: WebChromeHost,
) : PermissionChromeClient(callback) {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage?.let {
            DebugLogger.logInfo(
                buildString {
                    // Each entry is logged as message, line number and source id joined by ", ",
                    // for example "boom, 12, app.js".
                    append(it.message())
                    append(", ")
                    append(it.lineNumber())
                    append(", ")
                    append(it.sourceId())
                }
            )
        }
        // Logging is only a side effect, so the base client still decides the return value.
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // Only the exact value 100 triggers onClose, and the base implementation is not called for
        // any progress value.
        if (newProgress == 100) {
            callback.onClose()
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        fileChooser.onShowFileChooser(filePathCallback, fileChooserParams)
        // Returning true tells WebView the request is taken, so fileChooser must eventually invoke
        // filePathCallback; the result of the super call is ignored.
        return true
    }

    fun onFileChooserResult(code: Int, hasResult: Boolean, data: Intent?) {
        fileChooser.onActivityResult(code, hasResult, data)
    }

    /**
     * onResult defaults to a no-op for callers that do not need the chosen Uri.
     */
    fun chooseFile(hasResult: Boolean, data: Intent, onResult: (Uri) -> Unit = {}) {
        fileChooser.launchIntent(data, hasResult, onResult)
    }

    /**
     * Lets the owner of activity results test a request code before routing it to
     * onFileChooserResult.
     */
    fun handlesRequestCode(code: Int): Boolean {
        return fileChooser.isCodeHandled(code)
    }
}
