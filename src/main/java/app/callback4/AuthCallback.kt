/*
 * Receives an authorization outcome: success with a string result, cancellation, or an error
 * without details.
 */
package app.callback4

interface AuthCallback {
    fun onSuccess(result: String)
    fun onCancel()
    fun onError()
}
