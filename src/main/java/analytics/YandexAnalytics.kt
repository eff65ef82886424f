package analytics

/**
 * Analytics of the Yandex sign-in web screen: the screen being shown, each result by its simple
 * class name and each error kind, the web page's load result and the close, retry and back clicks.
 */
interface YandexAnalytics {
    fun onScreenShown()

    fun onResult(result: String)

    fun onApiError(swaStatus: Int)

    fun onUnknownError()

    fun onImapFailed()

    fun onNoEmailError()

    fun onUserBlocked()

    fun onNetworkError()

    /** [result] is "success" or "error"; [errorDescription] is the page's loading error, if any. */
    fun trackPageLoad(result: String, errorDescription: String?)

    fun trackCloseClick()

    fun trackRetryClick()

    fun trackBackClick()
}
