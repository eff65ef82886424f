/*
 * Immutable state for a phone-confirmation screen: loading and sandbox flags, the SMS code length
 * limit, a phone description or error text, the resend status and whether the button is enabled.
 */
package app.confirm

data class MobileConfirmationViewState(
    val isLoading: Boolean,
    val maxSmsLength: Int,
    val description: Description,
    val resendText: ResendText,
    val buttonState: ButtonState,
    val isSandbox: Boolean
) {
    sealed class Description {
        data class PhoneDescription(val text: String) : Description()
        data class ErrorText(val text: String) : Description()
    }

    /**
     * The resend status is a countdown message, ready to resend, or already sent.
     */
    sealed class ResendText {

        data class MessageWithTimer(
            val text: String
        ) : ResendText()

        object ResendReady : ResendText()
        object ResendSent : ResendText()
    }

    data class ButtonState(
        val enabled: Boolean
    )
}
