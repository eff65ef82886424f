/*
 * Models each user event the code-entry screen can emit as one sealed hierarchy, so a `when` over
 * an action can check that every case is handled.
 */
package app.auth.emailcode

sealed class EnterCodeAction {
    data class CodeChanged(val code: String) : EnterCodeAction()
    data object ResendCode : EnterCodeAction()
    data object AnotherAccount : EnterCodeAction()
    data object OpenNotReceivedCodeDialog : EnterCodeAction()
    data class BackClick(val type: String) : EnterCodeAction()
    data object CodeFilled : EnterCodeAction()
    data class KeyboardVisibilityChanged(val isVisible: Boolean) : EnterCodeAction()
    data object VerifyCode : EnterCodeAction()

}
