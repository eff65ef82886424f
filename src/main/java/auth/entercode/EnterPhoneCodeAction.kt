package auth.entercode

import ru.pelraro.authorizationsdk.feature.phone.entercode.domain.model.CodeReceiveType

/**
 * Actions for EnterPhoneCode screen.
 */
sealed class EnterPhoneCodeAction {
    /**
     * User changed the code.
     */
    data class CodeChanged(val code: String) : EnterPhoneCodeAction()

    /**
     * Screen was opened.
     */
    object ScreenOpened : EnterPhoneCodeAction()

    /**
     * Screen was closed.
     */
    object ScreenClosed : EnterPhoneCodeAction()

    /**
     * Keyboard visibility changed.
     */
    data class KeyboardVisibilityChanged(val isVisible: Boolean) : EnterPhoneCodeAction()

    /**
     * User clicked back button.
     */
    data class BackClick(val type: String) : EnterPhoneCodeAction()

    /**
     * User clicked resend button.
     */
    data class ResendCode(val receiveType: CodeReceiveType = CodeReceiveType.SMS) : EnterPhoneCodeAction()

    /**
     * User asked to submit the entered code; carries no payload, so the code to send must come
     * from the current state rather than from this action.
     */
    object SubmitClick : EnterPhoneCodeAction()
}
