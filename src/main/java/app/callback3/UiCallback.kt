/*
 * Interface of six callbacks: five take no arguments, and one receives a string result.
 */
package app.callback3

interface UiCallback {
    fun onShown()
    fun onDismissed()
    fun onRetry()
    fun onClose()
    fun onReset()
    fun onResult(result: String)
}
