/*
 * Holds the immutable state of the email code entry screen; a new state is made by copying with
 * changed fields.
 */
package app.auth.emailcode

data class EnterEmailCodeAfterListAccState(
    val code: String = "",
    val codeLength: Int = 6,
    val emailMasked: String = "",
    val requestStatus: RequestStatus = RequestStatus.Idle,

    val countdownSeconds: Long = 0L,
    val isKeyboardVisible: Boolean = true,
    val canSubmit: Boolean = false,
    val canResend: Boolean = true,
) {
    /**
     * Empty companion object, so extension functions can be declared on the type itself.
     */
    companion object
}
