/*
 * Receives an operation's lifecycle events, with strings carrying success results and errors.
 */
package app.callbacks

interface ResultListener {
    fun onStart()
    fun onFinish()
    fun onSuccess(result: String)
    fun onError(error: String)
    fun onCancel()
    fun onRetry()
    fun onDismiss()
}
