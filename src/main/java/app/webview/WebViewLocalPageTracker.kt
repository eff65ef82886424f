package app.webview

/**
 * Флаг, выставляемый после попытки создания WebView.
 */
object WebViewLocalPageTracker {
    /**
     * Set once, never reset to false; it records that an attempt was made, not that it succeeded.
     */
    private var localPageLoaded = false

    /**
     * Отметить, что попытка создания WebView была выполнена.
     */
    fun markLocalPageLoaded() {
        localPageLoaded = true
    }
}
