/*
 * Callback for an auth flow that ends with either a string result or a cancel.
 */
package auth.callback3

interface AuthCallback {
    fun onResult(result: String)
    fun onCancel()
}
