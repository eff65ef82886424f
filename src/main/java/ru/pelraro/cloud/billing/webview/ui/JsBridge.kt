package ru.pelraro.cloud.billing.webview.ui

import android.webkit.JavascriptInterface

/**
 * JS-интерфейс для получения сообщений от страницы оплаты
 */
internal class JsBridge(
        private val sourceKey: String,
        private val viewModel: BillingWebviewViewModel,
        private val callback: String?
) {
    /**
     * Вызывается скриптом, который добавляет BillingMessageParser.injectMessageListener
     */
    @JavascriptInterface
    fun postMessageReceived(message: String) = viewModel.onWebViewPostMessageReceived(sourceKey, message, callback)

}
