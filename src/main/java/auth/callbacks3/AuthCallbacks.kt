/*
 * Declares eight authentication flow callbacks; only onResult carries data, a String.
 */
package auth.callbacks3

interface AuthCallbacks {
    fun onLoginSuccess()
    fun onCancel()
    fun onError()
    fun onRetry()
    fun onBack()
    fun onResult(result: String)
    fun onSkip()
    fun onClose()
}
