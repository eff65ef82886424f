/*
 * Chrome client for the ESIA web view that logs console messages and JavaScript dialogs without
 * changing how they are handled.
 */
package esia

import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import ru.pelraro.util.log.InternalLogger

/**
 * Сам ловит как консольные сообщения так и диалоги
 */
class EsiaWebChromeClient(logger: InternalLogger) : WebChromeClient() {
    private val log = logger.createLogger("EsiaWebChromeClient")

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // Logs only the level and source line of each console message, not its text.
        log.d("onConsoleMessage [${consoleMessage?.messageLevel()}] line=${consoleMessage?.lineNumber()}")

        return super.onConsoleMessage(consoleMessage)
    }

    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        log.d("onJsAlert")
        // Returning false leaves the dialog to the WebView's default handling; confirm and prompt
        // below return false the same way.
        return false
    }

    override fun onJsConfirm(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?
    ): Boolean {
        log.d("onJsConfirm")
        return false
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean {
        log.d("onJsPrompt")
        return false
    }
}
