/*
 * Displays errors; its tag identifies it in the mediator's logs.
 */
package errors

interface ShowErrorDelegate {
    fun showError(message: String, isLoginPasswordError: Boolean)
    val tag: String
}
