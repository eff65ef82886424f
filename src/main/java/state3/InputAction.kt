/*
 * Closed set of user inputs for the email-code screen, so a when over them can be exhaustive; only
 * code edits, keyboard visibility and back clicks carry data.
 */
package state3

sealed class InputAction {
    data class CodeChanged(val code: String) : InputAction()
    data object CodeFilled: InputAction()
    data object OpenNotReceivedCodeDialog: InputAction()
    data object VerifyCode : InputAction()
    data object ResendCode : InputAction()
    data object SwitchToSms : InputAction()
    data class KeyboardVisibilityChanged(val isVisible: Boolean) : InputAction()
    data class BackClick(val type: String) : InputAction()
    data object AnotherWaysToLoginClick : InputAction()
}
