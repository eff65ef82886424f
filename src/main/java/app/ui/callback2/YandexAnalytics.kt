/*
 * Callback interface through which a flow reports its lifecycle, outcome, retry and error events
 * to the class that implements it.
 */
package app.ui.callback2

interface YandexAnalytics {
    fun onStart()
    fun onSwaStatus(swaStatus: Int)
    fun onResult(result: String)

    fun onRetry()
    fun onCancel()
    fun onError(status: String, errorMessage: String)

    fun onFinishWithRetry()
    fun onFinish()

    fun onPause()
    fun onResume()
    fun onStop()
    fun onClose()
}
