/*
 * Declares a callback that receives either a string result or a cancellation signal.
 */
package ui.callback

interface ResultCallback {
    fun onResult(result: String)
    fun onCancel()
}
