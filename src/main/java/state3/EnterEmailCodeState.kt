/*
 * Immutable state for the emailed-code screen; the defaults give an empty six-character code, an
 * idle request, no countdown, and resend allowed but submit not.
 */
package state3

data class EnterEmailCodeState(
    val code: String = "",
    val codeLength: Int = CODE_LENGTH_MAX,
    val emailMasked: String = "",
    val requestStatus: RequestState = RequestState.Idle,
    val countdownSeconds: Long = 0L,
    val isKeyboardVisible: Boolean = true,
    val canSubmit: Boolean = false,
    val canResend: Boolean = true
) {
    companion object {
        const val CODE_LENGTH_MAX = 6
    }
}
