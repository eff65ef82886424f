/*
 * Serializable response payload whose user choices are searched for the "got_sms_code" action to
 * build SmsConfirmConstraints. Resend availability is derived from the resend limit minus the
 * resend count, and the first option's value is passed along with the attempt counters.
 */
package app.invoice3

import com.obvator.welritec.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obvator.welritec.paylibpayment.impl.domain.network.response.invoice.ActionParamsJson")
data class ActionParamsJson(
    @SerialName("user_choice")
    private val userChoices: List<ModalCardWrapperScope>?,
    private val status: String?,
) {
    fun toSmsConfirmConstraints(): SmsConfirmConstraints? {
        // Returns null when userChoices is null or has no entry with that action.
        val attemptsBlock = userChoices
            ?.firstOrNull { it.action == "got_sms_code" }
            ?: return null

        return SmsConfirmConstraints(
            (attemptsBlock.constraints.resendLimit - attemptsBlock.constraints.resendCount) > 0,
            attemptsBlock.constraints.attempts,
            attemptsBlock.constraints.attempted,
            attemptsBlock.constraints.attemptsLeft,
            attemptsBlock.constraints.timeout,
            attemptsBlock.constraints.errorCode,
            attemptsBlock.options.first().value,
            attemptsBlock.constraints.codeLength,
        )
    }

    /**
     * Alias that returns exactly what toSmsConfirmConstraints returns.
     */
    fun toUserActions(): SmsConfirmConstraints? = toSmsConfirmConstraints()
}
