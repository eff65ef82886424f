/*
 * Declares a callback that receives either a string result or a cancellation.
 */
package app.callback

interface ResultCallback {
    fun onResult(result: String)
    fun onCancel()
}
