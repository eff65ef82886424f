/*
 * Immutable snapshot of the phone-code screen, defaulting to an empty six-character code, Success
 * status, visible keyboard, SMS delivery, and submit and resend both off.
 */
package auth.entercode

import ru.pelraro.authorizationsdk.feature.phone.entercode.domain.model.CodeReceiveType

/**
 * State for EnterPhoneCode screen.
 */
data class EnterPhoneCodeState(
    val code: String = "",
    val codeLength: Int = 6,
    val requestStatus: EnterPhoneCodeOutcome = EnterPhoneCodeOutcome.Success,
    val countdownSeconds: Long = 0L,
    val isKeyboardVisible: Boolean = true,
    private val phone: String = "",
    val receiveType: CodeReceiveType = CodeReceiveType.SMS,
    val canSubmit: Boolean = false,
    val canResend: Boolean = false
) {
    /**
     * An empty companion still allows companion extension functions.
     */
    companion object
}
