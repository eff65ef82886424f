/*
 * Receives an error message, flagged when it concerns login or password.
 */
package errors

interface ErrorListener {
    fun showError(message: String, isLoginPasswordError: Boolean)
}
