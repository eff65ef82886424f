package app.invoice3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One user choice of the invoice action params: the action it answers, its limits and its options.
 */
@Serializable
data class ModalCardWrapperScope(
    val action: String? = null,
    val constraints: Constraints = Constraints(),
    val options: List<Option> = emptyList(),
) {
    /**
     * Limits of SMS-code confirmation.
     */
    @Serializable
    data class Constraints(
        @SerialName("resend_limit")
        val resendLimit: Int = 0,
        @SerialName("resend_count")
        val resendCount: Int = 0,
        val attempts: Int? = null,
        val attempted: Int? = null,
        @SerialName("attempts_left")
        val attemptsLeft: Int? = null,
        val timeout: Int? = null,
        @SerialName("error_code")
        val errorCode: Int? = null,
        @SerialName("code_length")
        val codeLength: Int? = null,
    )

    /**
     * One option of the choice.
     */
    @Serializable
    data class Option(
        val value: String? = null,
    )
}
